// Stand-in for the data-access SDK: what identifies a data source.
package com.zalberio.midev.data;

/** Identifies a data source and names its provider. */
public interface IDataSourceDefinition
{
    IDataProvider getDataProvider();
}
