// Stand-in for the data-access SDK: a table listener.
package com.zalberio.midev.data;

/** Listens to a table (marker). */
public interface IDataSourceTableListener
{
}
