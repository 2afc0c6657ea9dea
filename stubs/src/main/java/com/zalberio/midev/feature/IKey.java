// Stand-in for the data-access SDK: a feature's key (marker).
package com.zalberio.midev.feature;

/** Identifies a feature within its table. */
public interface IKey
{
}
