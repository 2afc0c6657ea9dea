// Replaces the FileGDB API: one value of a row.
package com.zalberio.midev.dp.geodatabase.api;

/** A field value: numbers, text (GUIDs, dates as "yyyy-MM-ddTHH:mm:ss"), WKB or blob bytes, or null. */
public final class FieldValue
{
    private final Object m_value;

    FieldValue(final Object value)
    {
        m_value = value;
    }

    public boolean isNull()
    {
        return m_value == null;
    }

    public short getShort()
    {
        return ((Number) m_value).shortValue();
    }

    public int getInteger()
    {
        return ((Number) m_value).intValue();
    }

    public int getOID()
    {
        return ((Number) m_value).intValue();
    }

    public float getFloat()
    {
        return ((Number) m_value).floatValue();
    }

    public double getDouble()
    {
        return ((Number) m_value).doubleValue();
    }

    public String getString()
    {
        return (String) m_value;
    }

    public String getGuid()
    {
        return (String) m_value;
    }

    public String getGlobalID()
    {
        return (String) m_value;
    }

    public String getDate()
    {
        return (String) m_value;
    }

    public byte[] getGeometry()
    {
        return (byte[]) m_value;
    }
}
