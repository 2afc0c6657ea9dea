// Stand-in for the data-access SDK: a feature holding its values in an array.
package com.zalberio.midev.feature.impl;

import com.zalberio.midev.feature.IFeature;
import com.zalberio.midev.feature.IFeatureMetadata;
import com.zalberio.midev.feature.IKey;
import com.zalberio.midev.geometry.IFeatureGeometry;
import com.zalberio.midev.type.MIDateTime;

/** A feature with one value per attribute of its metadata; other indexes throw IndexOutOfBoundsException. */
public class Feature implements IFeature
{
    private final IKey m_key;
    private final Object[] m_values;

    public Feature(final IFeatureMetadata metadata)
    {
        this(metadata, null);
    }

    public Feature(final IFeatureMetadata metadata, final IKey key)
    {
        m_key = key;
        m_values = new Object[metadata.getAttributeDefinitions().size()];
    }

    @Override
    public IKey getKey()
    {
        return m_key;
    }

    @Override
    public Object getAttribute(final int index)
    {
        return m_values[index];
    }

    public void setAttribute(final int index, final Object value)
    {
        m_values[index] = value;
    }

    public void setNull(final int index)
    {
        m_values[index] = null;
    }

    public void setShort(final int index, final short value)
    {
        m_values[index] = value;
    }

    public void setInt(final int index, final int value)
    {
        m_values[index] = value;
    }

    public void setString(final int index, final String value)
    {
        m_values[index] = value;
    }

    public void setFloat(final int index, final float value)
    {
        m_values[index] = value;
    }

    public void setDouble(final int index, final double value)
    {
        m_values[index] = value;
    }

    public void setDateTime(final int index, final MIDateTime value)
    {
        m_values[index] = value;
    }

    public void setFeatureGeometry(final int index, final IFeatureGeometry value)
    {
        m_values[index] = value;
    }
}
