// Replaces the FileGDB API: the fields of a table or of a row set.
package com.zalberio.midev.dp.geodatabase.api;

import java.util.ArrayList;
import java.util.List;

/** The name, type, length and nullability of each field, in order. */
public final class FieldInfo
{
    private record Field(String name, FieldType type, int length, boolean nullable)
    {
    }

    private final List<Field> m_fields = new ArrayList<>();

    void add(final String name, final FieldType type, final int length, final boolean nullable)
    {
        m_fields.add(new Field(name, type, length, nullable));
    }

    /** The index of the field so named, ignoring case, or -1. */
    int indexOf(final String name)
    {
        for (int i = 0; i < m_fields.size(); i++)
        {
            if (m_fields.get(i).name().equalsIgnoreCase(name))
            {
                return i;
            }
        }
        return -1;
    }

    public int getFieldCount()
    {
        return m_fields.size();
    }

    public String getFieldName(final int i)
    {
        return m_fields.get(i).name();
    }

    public FieldType getFieldType(final int i)
    {
        return m_fields.get(i).type();
    }

    public int getFieldLength(final int i)
    {
        return m_fields.get(i).length();
    }

    public boolean isNullable(final int i)
    {
        return m_fields.get(i).nullable();
    }
}
