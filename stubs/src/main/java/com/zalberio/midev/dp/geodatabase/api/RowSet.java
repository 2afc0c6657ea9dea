// Replaces the FileGDB API: the rows of a search, read from a GDAL layer on the search's own dataset handle.
package com.zalberio.midev.dp.geodatabase.api;

import com.sun.jna.Memory;
import com.sun.jna.Pointer;

import java.util.ArrayList;
import java.util.List;

/** Rows of a search, one List of FieldValue per row in FieldInfo order. */
public final class RowSet implements AutoCloseable
{
    private Pointer m_ds;
    private final Pointer m_layer;
    private final boolean m_sqlResult;
    private final FieldInfo m_fieldInfo;
    private final int[] m_indexes;

    RowSet(final Pointer ds, final Pointer layer, final boolean sqlResult, final FieldInfo fieldInfo)
    {
        m_ds = ds;
        m_layer = layer;
        m_sqlResult = sqlResult;
        m_fieldInfo = fieldInfo;
        m_indexes = new int[fieldInfo.getFieldCount()];
        final Pointer defn = Gdal.LIB.OGR_L_GetLayerDefn(layer);
        for (int i = 0; i < m_indexes.length; i++)
        {
            m_indexes[i] = sqlResult ? i : Gdal.LIB.OGR_FD_GetFieldIndex(defn, fieldInfo.getFieldName(i));
        }
    }

    public FieldInfo getFieldInfo()
    {
        return m_fieldInfo;
    }

    /** The next row, or null at the end. */
    public List<FieldValue> next()
    {
        final Pointer f = m_ds == null ? null : Gdal.LIB.OGR_L_GetNextFeature(m_layer);
        if (f == null)
        {
            return null;
        }
        final List<FieldValue> row = new ArrayList<>(m_indexes.length);
        for (int i = 0; i < m_indexes.length; i++)
        {
            row.add(new FieldValue(value(f, m_fieldInfo.getFieldType(i), m_indexes[i])));
        }
        Gdal.LIB.OGR_F_Destroy(f);
        return row;
    }

    private static Object value(final Pointer f, final FieldType type, final int i)
    {
        if (type == FieldType.OID)
        {
            return (int) Gdal.LIB.OGR_F_GetFID(f);
        }
        if (type == FieldType.Geometry)
        {
            final Pointer geometry = Gdal.LIB.OGR_F_GetGeometryRef(f);
            if (geometry == null)
            {
                return null;
            }
            final byte[] wkb = new byte[Gdal.LIB.OGR_G_WkbSize(geometry)];
            Gdal.LIB.OGR_G_ExportToWkb(geometry, 1, wkb);
            return wkb;
        }
        if (i < 0 || Gdal.LIB.OGR_F_IsFieldSetAndNotNull(f, i) == 0)
        {
            return null;
        }
        switch (type)
        {
            case SmallInteger:
                return (short) Gdal.LIB.OGR_F_GetFieldAsInteger(f, i);
            case Integer:
                return Gdal.LIB.OGR_F_GetFieldAsInteger(f, i);
            case Single:
                return (float) Gdal.LIB.OGR_F_GetFieldAsDouble(f, i);
            case Double:
                return Gdal.LIB.OGR_F_GetFieldAsDouble(f, i);
            case Date:
                final Memory m = new Memory(28);
                Gdal.LIB.OGR_F_GetFieldAsDateTimeEx(f, i, m, m.share(4), m.share(8), m.share(12), m.share(16), m.share(20), m.share(24));
                return String.format("%04d-%02d-%02dT%02d:%02d:%02d", m.getInt(0), m.getInt(4), m.getInt(8), m.getInt(12), m.getInt(16),
                                     (int) m.getFloat(20));
            case Blob:
            case Raster:
                final int[] count = new int[1];
                final Pointer bytes = Gdal.LIB.OGR_F_GetFieldAsBinary(f, i, count);
                return bytes.getByteArray(0, count[0]);
            default:
                return Gdal.LIB.OGR_F_GetFieldAsString(f, i);
        }
    }

    @Override
    public void close()
    {
        if (m_ds != null)
        {
            if (m_sqlResult)
            {
                Gdal.LIB.GDALDatasetReleaseResultSet(m_ds, m_layer);
            }
            Gdal.LIB.GDALClose(m_ds);
            m_ds = null;
        }
    }
}
