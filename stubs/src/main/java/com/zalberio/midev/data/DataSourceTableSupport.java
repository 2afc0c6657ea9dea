// Stand-in for the data-access SDK: state and checks shared by tables.
package com.zalberio.midev.data;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.slf4j.Logger;

/** Holds a table's data source, definition, metadata, listeners and closed state. */
public final class DataSourceTableSupport
{
    private final IDataSource m_dataSource;
    private final ITableDefinition m_tableDefinition;
    private final ITableMetadata m_tableMetadata;
    private final Logger m_log;
    private final List<IDataSourceTableListener> m_listeners = new CopyOnWriteArrayList<>();
    private volatile boolean m_closed;

    public DataSourceTableSupport(
            final IDataSource dataSource,
            final ITableDefinition tableDefinition,
            final ITableMetadata tableMetadata,
            final Logger log)
    {
        m_dataSource = dataSource;
        m_tableDefinition = tableDefinition;
        m_tableMetadata = tableMetadata;
        m_log = log;
    }

    public IDataSource getDataSource()
    {
        return m_dataSource;
    }

    public ITableDefinition getTableDefinition()
    {
        return m_tableDefinition;
    }

    public ITableMetadata getTableMetadata()
    {
        return m_tableMetadata;
    }

    public void assertNotClosed()
    {
        if (m_closed)
        {
            throw new IllegalStateException("Table " + m_tableDefinition.getName() + " is closed");
        }
    }

    public void close(final IDataSourceTable table)
    {
        m_closed = true;
        m_listeners.clear();
        m_log.trace("Closed table {}", m_tableDefinition.getName());
    }

    public boolean isClosed()
    {
        return m_closed;
    }

    public void add(final IDataSourceTableListener listener)
    {
        m_listeners.add(listener);
    }

    public void remove(final IDataSourceTableListener listener)
    {
        m_listeners.remove(listener);
    }
}
