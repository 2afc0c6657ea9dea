// Stand-in for the data-access SDK: a cursor showing another's features under rewritten definitions.
package com.zalberio.midev.util;

import com.zalberio.midev.data.ICursor;
import com.zalberio.midev.data.TableMetadata;
import com.zalberio.midev.feature.IFeature;
import com.zalberio.midev.feature.IFeatureMetadata;
import com.zalberio.midev.feature.impl.Feature;
import com.zalberio.midev.feature.util.AttributeDefinitionCollection;

import java.util.function.UnaryOperator;

/** Wraps a cursor; each feature keeps its key and values under the filtered definitions. */
public final class MappedCursor implements ICursor
{
    private final ICursor m_cursor;
    private final AttributeDefinitionCollection m_attributeDefinitions;
    private final IFeatureMetadata m_metadata;

    public MappedCursor(final ICursor cursor, final UnaryOperator<AttributeDefinitionCollection> filter)
    {
        m_cursor = cursor;
        m_attributeDefinitions = filter.apply(cursor.getAttributeDefinitions());
        m_metadata = new TableMetadata.Builder(m_attributeDefinitions).build();
    }

    private IFeature map(final IFeature source)
    {
        final Feature feature = new Feature(m_metadata, source.getKey());
        for (int i = 0; i < m_attributeDefinitions.size(); i++)
        {
            feature.setAttribute(i, source.getAttribute(i));
        }
        return feature;
    }

    @Override
    public AttributeDefinitionCollection getAttributeDefinitions()
    {
        return m_attributeDefinitions;
    }

    @Override
    public boolean hasNext()
    {
        return m_cursor.hasNext();
    }

    @Override
    public IFeature next()
    {
        return map(m_cursor.next());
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
        return map(m_cursor.previous());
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
