// Stand-in for the data-access SDK: a table a browser node offers.
package com.zalberio.midev.data;

/** Holds a table a browser node opened. */
public final class PotentialDataSourceTable
{
    private final IDataSourceTable m_table;

    public PotentialDataSourceTable(final IDataSourceTable table)
    {
        m_table = table;
    }

    public IDataSourceTable getDataSourceTable()
    {
        return m_table;
    }
}
