// Stand-in for the data-access SDK: an open data source.
package com.zalberio.midev.data;

/** An open data source; iterates over its open tables. */
public interface IDataSource extends Iterable<IDataSourceTable>
{
    IDataSourceDefinition getDefinition();

    void close();

    boolean isClosed();

    IDataSourceTable openTable(ITableDefinition tableDefinition);
}
