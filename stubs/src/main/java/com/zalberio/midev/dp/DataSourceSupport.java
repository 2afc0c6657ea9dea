// Stand-in for the data-access SDK: state and table cache shared by data sources.
package com.zalberio.midev.dp;

import com.zalberio.midev.data.IDataSourceDefinition;
import com.zalberio.midev.data.IDataSourceTable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;

/** Holds a data source's definition, closed state and cache of open tables. */
public final class DataSourceSupport
{
    /** A key of the table cache. */
    public interface IKey
    {
    }

    private final IDataSourceDefinition m_definition;
    private final Logger m_log;
    private final Map<IKey, IDataSourceTable> m_tables = new LinkedHashMap<>();
    private volatile boolean m_closed;

    public DataSourceSupport(final IDataSourceDefinition definition, final Logger log)
    {
        m_definition = definition;
        m_log = log;
    }

    public IDataSourceDefinition getDataSourceDefinition()
    {
        return m_definition;
    }

    public void assertNotClosed()
    {
        if (m_closed)
        {
            throw new IllegalStateException("Data source is closed");
        }
    }

    public boolean isClosed()
    {
        return m_closed;
    }

    public void close()
    {
        final List<IDataSourceTable> tables;
        synchronized (m_tables)
        {
            tables = new ArrayList<>(m_tables.values());
            m_tables.clear();
        }
        for (final IDataSourceTable table : tables)
        {
            if (!table.isClosed())
            {
                table.close();
            }
        }
        m_closed = true;
        m_log.trace("Data source closed");
    }

    public IDataSourceTable getCachedTable(final IKey key)
    {
        synchronized (m_tables)
        {
            final IDataSourceTable table = m_tables.get(key);
            return table == null || table.isClosed() ? null : table;
        }
    }

    public void add(final IKey key, final IDataSourceTable table)
    {
        synchronized (m_tables)
        {
            m_tables.put(key, table);
        }
    }

    public Iterator<IDataSourceTable> iterator()
    {
        final List<IDataSourceTable> tables = new ArrayList<>();
        synchronized (m_tables)
        {
            for (final IDataSourceTable table : m_tables.values())
            {
                if (!table.isClosed())
                {
                    tables.add(table);
                }
            }
        }
        return tables.iterator();
    }
}
