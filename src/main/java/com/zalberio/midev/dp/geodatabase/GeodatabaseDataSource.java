/*
 * Represents one opened geodatabase data source that hands out table objects and caches them by
 * table definition. Lifecycle state, the table cache and iteration are delegated to a
 * DataSourceSupport. openTable serialises cache lookups with a lock so that one definition maps to
 * one table. Closing it also empties the provider's cache of data sources.
 */
package com.zalberio.midev.dp.geodatabase;

import com.zalberio.midev.data.IDataSource;
import com.zalberio.midev.data.IDataSourceDefinition;
import com.zalberio.midev.data.IDataSourceTable;
import com.zalberio.midev.data.ITableDefinition;
import com.zalberio.midev.dp.DataSourceSupport;
import com.zalberio.midev.util.ArgumentValidator;

import java.util.Iterator;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class GeodatabaseDataSource implements IDataSource
{
    private static final Logger LOG = LoggerFactory.getLogger(GeodatabaseDataSource.class);

    private final DataSourceSupport m_dataSourceSupport;
    private final Lock m_lock;

    /**
     * Cache key whose equality and hash come entirely from the wrapped table definition, so equal
     * definitions reach the same cached table.
     */
    private static final class Key implements DataSourceSupport.IKey
    {
        private final GeodatabaseTableDefinition m_tableDefinition;

        public Key(final GeodatabaseTableDefinition tableDefinition)
        {
            m_tableDefinition = tableDefinition;
        }

        @Override
        public boolean equals(final Object o)
        {
            if (this == o)
            {
                return true;
            }
            if (o == null || getClass() != o.getClass())
            {
                return false;
            }
            final Key key = (Key) o;

            if (!m_tableDefinition.equals(key.m_tableDefinition))
            {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode()
        {
            return m_tableDefinition.hashCode();
        }
    }

    /**
     * Package private constructor.
     * @param dataSourceDefinition non null definition
     */
    GeodatabaseDataSource(final IDataSourceDefinition dataSourceDefinition)
    {
        ArgumentValidator.assertNotNullReference("dataSourceDefinition", dataSourceDefinition);
        m_dataSourceSupport = new DataSourceSupport(dataSourceDefinition, LOG);
        this.m_lock = new ReentrantLock();
    }

    @Override
    public IDataSourceDefinition getDefinition()
    {
        return m_dataSourceSupport.getDataSourceDefinition();
    }

    /**
     * The isClosed check makes a second close a no-op. Closing clears the provider's whole data
     * source cache, not only this entry, so any definition opened afterwards gets a new data
     * source.
     */
    @Override
    public void close()
    {
        if (isClosed()) {
            return;
        }
        m_dataSourceSupport.close();
        GeodatabaseDataProvider.getInstance().clearDataSource();
    }

    @Override
    public boolean isClosed()
    {
        return m_dataSourceSupport.isClosed();
    }

    /**
     * Fails on a closed source before taking the lock. The lock turns lookup-then-add into one
     * step, so two threads asking for the same definition get a single table; without it, both
     * could create and add one. The definition must be a GeodatabaseTableDefinition, otherwise the
     * cast throws ClassCastException.
     */
    @Override
    public IDataSourceTable openTable(final ITableDefinition tableDefinition)
    {
        m_dataSourceSupport.assertNotClosed();

        m_lock.lock();
        try
        {
            final Key key = new Key((GeodatabaseTableDefinition) tableDefinition);
            IDataSourceTable table = m_dataSourceSupport.getCachedTable(key);

            if (table == null)
            {
                table = new GeodatabaseTable((GeodatabaseTableDefinition) tableDefinition, this);
                m_dataSourceSupport.add(key, table);
                if (LOG.isTraceEnabled()) {
                    LOG.trace(tableDefinition.getName() + " is added to cache.");
                }
            }

            return table;

        }
        finally
        {
            m_lock.unlock();
        }
    }

    @Override
    public Iterator<IDataSourceTable> iterator()
    {
        return m_dataSourceSupport.iterator();
    }

}
