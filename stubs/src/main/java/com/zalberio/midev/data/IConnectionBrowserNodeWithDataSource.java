// Stand-in for the data-access SDK: a browser node that can give a table.
package com.zalberio.midev.data;

/** A browser node backed by a table. */
public interface IConnectionBrowserNodeWithDataSource extends IConnectionBrowserNode
{
    PotentialDataSourceTable getPotentialDataSourceTable();
}
