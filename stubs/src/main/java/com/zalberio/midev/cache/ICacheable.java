// Stand-in for the data-access SDK: something a cache may hold.
package com.zalberio.midev.cache;

/** May be cached (marker). */
public interface ICacheable
{
}
