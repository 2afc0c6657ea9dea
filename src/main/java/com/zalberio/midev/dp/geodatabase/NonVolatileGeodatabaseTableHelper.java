/*
 * Serves one geodatabase table through a database handle and a table handle that are opened in the
 * constructor and kept until close. Metadata calls go straight to the open table, and searches run
 * against it as well. The first row set any search produces is stored and released only in close.
 * Close then shuts the table and the database, in that order, ignoring failures at each step.
 */
package com.zalberio.midev.dp.geodatabase;

import com.zalberio.midev.dp.geodatabase.api.FieldInfo;
import com.zalberio.midev.dp.geodatabase.api.Geodatabase;
import com.zalberio.midev.dp.geodatabase.api.RowSet;
import com.zalberio.midev.dp.geodatabase.api.Table;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

final class NonVolatileGeodatabaseTableHelper extends GeodatabaseTableHelper
{
    private final Geodatabase m_database;
    private final Table m_table;
    /**
     * Holds the first row set ever produced; compareAndSet lets exactly one search store it, even
     * when searches run concurrently.
     */
    private final AtomicReference<RowSet> m_performanceHack = new AtomicReference<>();

    NonVolatileGeodatabaseTableHelper(final String databasePath, final String tableName)
    {
        m_database = GeodatabaseAPIHelper.getAPI().openGeodatabase(databasePath);
        // If opening the table throws, the database opened just above is closed before the
        // exception goes on, so a failed constructor leaves no database handle open.
        try {
            m_table = m_database.openTable(tableName);
        } catch (RuntimeException ex) {
            m_database.close();
            throw ex;
        }
    }

    @Override
    public GeodatabaseRowSetHelper search(
            final String select,
            final String where,
            final double[] bounds)
    {
        // A null where clause is sent as an empty string.
        RowSet rowSet = m_table.search(select, where == null ? "" : where, bounds);
        // The first row set is kept open until close; a fresh one is returned instead.
        if (m_performanceHack.compareAndSet(null, rowSet)) {
            rowSet = m_table.search(select, where == null ? "" : where, bounds);
        }
        // The close callback is empty because the table and database belong to this helper and
        // stay open until its own close.
        return new GeodatabaseRowSetHelper(rowSet, () -> {});
    }

    @Override
    protected String getDefinition()
    {
        return m_table.getDefinition();
    }

    @Override
    public double[] getExtent()
    {
        return m_table.getExtent();
    }

    @Override
    public List<String> getIndexedColumns()
    {
        return m_table.getIndexedColumns();
    }

    @Override
    public int getRowCount()
    {
        return m_table.getRowCount();
    }

    @Override
    public FieldInfo getFieldInfo()
    {
        return m_table.getFieldInfo();
    }

    @Override
    public void close()
    {
        // Each step has its own try, so a failure in one still lets the later ones run.
        try {
            final RowSet rowSet = m_performanceHack.get();
            if (rowSet != null) {
                rowSet.close();
            }
        } catch (Exception ex) {
            // Ignore
        }
        try {
            m_table.close();
        } catch (Exception ex) {
            // Ignore
        }
        try {
            m_database.close();
        } catch (Exception ex) {
            // Ignore
        }
    }
}
