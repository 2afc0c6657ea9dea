// Stand-in for the data-access SDK: a typed value bound to a "?" placeholder.
package com.zalberio.midev.dp.sql.support.internal;

import com.zalberio.midev.feature.AttributeType;
import com.zalberio.midev.type.MIDate;
import com.zalberio.midev.type.MIDateTime;

/** A typed value bound to a "?" placeholder. */
public final class BoundParameter
{
    private final AttributeType m_type;
    private final Object m_value;

    BoundParameter(final AttributeType type, final Object value)
    {
        m_type = type;
        m_value = value;
    }

    public AttributeType getDataType()
    {
        return m_type;
    }

    public boolean getBoolean()
    {
        return (Boolean) m_value;
    }

    public short getShort()
    {
        return (Short) m_value;
    }

    public int getInt()
    {
        return (Integer) m_value;
    }

    public long getLong()
    {
        return (Long) m_value;
    }

    public float getFloat()
    {
        return (Float) m_value;
    }

    public double getDouble()
    {
        return (Double) m_value;
    }

    public String getString()
    {
        return (String) m_value;
    }

    public MIDate getDate()
    {
        return (MIDate) m_value;
    }

    public MIDateTime getDateTime()
    {
        return (MIDateTime) m_value;
    }
}
