// Stand-in for the data-access SDK: a data provider.
package com.zalberio.midev.data;

/** A data provider (marker). */
public interface IDataProvider
{
}
