// Stand-in for the data-access SDK: a cursor that fails once its table closes or changes.
package com.zalberio.midev.data;

import com.zalberio.midev.feature.IFeature;
import com.zalberio.midev.feature.util.AttributeDefinitionCollection;

/** Delegates to a cursor; hasNext and next fail once the table is closed or modified. */
public final class FailFastCursor implements ICursor
{
    private final IDataSourceTable m_table;
    private final ICursor m_cursor;

    public FailFastCursor(final IDataSourceTable table, final ICursor cursor)
    {
        m_table = table;
        m_cursor = cursor;
    }

    private void assertUnchanged()
    {
        if (m_table.isClosed() || m_table.isModified())
        {
            throw new IllegalStateException("Table was closed or modified");
        }
    }

    @Override
    public AttributeDefinitionCollection getAttributeDefinitions()
    {
        return m_cursor.getAttributeDefinitions();
    }

    @Override
    public boolean hasNext()
    {
        assertUnchanged();
        return m_cursor.hasNext();
    }

    @Override
    public IFeature next()
    {
        assertUnchanged();
        return m_cursor.next();
    }

    @Override
    public boolean isScrollable()
    {
        return m_cursor.isScrollable();
    }

    @Override
    public boolean hasPrevious()
    {
        return m_cursor.hasPrevious();
    }

    @Override
    public IFeature previous()
    {
        return m_cursor.previous();
    }

    @Override
    public boolean isRewindable()
    {
        return m_cursor.isRewindable();
    }

    @Override
    public void rewind()
    {
        m_cursor.rewind();
    }

    @Override
    public void dispose()
    {
        m_cursor.dispose();
    }

    @Override
    public boolean isDisposed()
    {
        return m_cursor.isDisposed();
    }

    @Override
    public boolean isTransient()
    {
        return m_cursor.isTransient();
    }
}
