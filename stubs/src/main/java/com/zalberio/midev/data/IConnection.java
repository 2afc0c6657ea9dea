// Stand-in for the data-access SDK: a connection a browser looks into.
package com.zalberio.midev.data;

/** A connection, known by its data source definition. */
public interface IConnection
{
    IDataSourceDefinition getDataSourceDefinition();
}
