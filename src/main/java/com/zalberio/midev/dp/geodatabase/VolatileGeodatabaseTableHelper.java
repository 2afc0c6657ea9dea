/*
 * Serves a geodatabase table without holding any handle between calls, keeping only the database
 * path and table name. Each metadata call opens the database and table, reads one value and closes
 * both. A search also opens both, but leaves them open for its row set. Their closing is handed to
 * the GeodatabaseRowSetHelper's callback, so they close when that helper is closed.
 */
package com.zalberio.midev.dp.geodatabase;

import com.zalberio.midev.dp.geodatabase.api.FieldInfo;
import com.zalberio.midev.dp.geodatabase.api.Geodatabase;
import com.zalberio.midev.dp.geodatabase.api.RowSet;
import com.zalberio.midev.dp.geodatabase.api.Table;

import java.util.List;
import java.util.function.Function;

final class VolatileGeodatabaseTableHelper extends GeodatabaseTableHelper
{
    private final String m_databasePath;
    private final String m_tableName;

    VolatileGeodatabaseTableHelper(final String databasePath, final String tableName)
    {
        m_databasePath = databasePath;
        m_tableName = tableName;
    }

    @Override
    public GeodatabaseRowSetHelper search(
            final String select,
            final String where,
            final double[] bounds)
    {
        final Geodatabase geodatabase = GeodatabaseAPIHelper.getAPI().openGeodatabase(m_databasePath);
        final Table table;
        final RowSet rowSet;
        // Should the open or the search fail, what was opened is closed before the failure goes on.
        try {
            table = geodatabase.openTable(m_tableName);
            try {
                // A null where clause is sent as an empty string.
                rowSet = table.search(select, where == null ? "" : where, bounds);
            } catch (RuntimeException ex) {
                table.close();
                throw ex;
            }
        } catch (RuntimeException ex) {
            geodatabase.close();
            throw ex;
        }
        // Runs when the row set helper is closed. It closes the table before the database, and
        // ignores each failure so the database close still happens.
        return new GeodatabaseRowSetHelper(rowSet, () -> {
            try {
                table.close();
            } catch (Exception ex) {
                // Ignore
            }
            try {
                geodatabase.close();
            } catch (Exception ex) {
                // Ignore
            }
        });
    }

    @Override
    public double[] getExtent()
    {
        return executeTableOperation(table -> table.getExtent());
    }

    @Override
    public List<String> getIndexedColumns()
    {
        return executeTableOperation(table -> table.getIndexedColumns());
    }

    @Override
    public int getRowCount()
    {
        return executeTableOperation(table -> table.getRowCount());
    }

    @Override
    public FieldInfo getFieldInfo()
    {
        return executeTableOperation(table -> table.getFieldInfo());
    }

    @Override
    protected String getDefinition()
    {
        return executeTableOperation(table -> table.getDefinition());
    }

    @Override
    public void close()
    {
        // Nothing to do.  Each operation opens and closes its own resources.
    }

    /**
     * Opens a fresh database and table on every call. Try-with-resources closes the table, then
     * the database, even when the function throws, so the returned value must not need the table
     * to stay open. For example, getRowCount yields an int read before both are closed.
     */
    private <R> R executeTableOperation(Function<Table, R> function)
    {
        try (final Geodatabase geodatabase = GeodatabaseAPIHelper.getAPI().openGeodatabase(m_databasePath)) {
            try (final Table table = geodatabase.openTable(m_tableName)) {
                return function.apply(table);
            }
        }
    }
}
