// Replaces the FileGDB API: an open .gdb folder, read through GDAL's OpenFileGDB driver.
package com.zalberio.midev.dp.geodatabase.api;

import com.sun.jna.Pointer;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** A file geodatabase: its tables and feature classes, listed from GDB_Items. */
public final class Geodatabase implements AutoCloseable
{
    private static final int GDAL_OF_VECTOR = 0x04;

    private final String m_path;
    private Pointer m_ds;

    Geodatabase(final String path)
    {
        m_path = path;
        m_ds = open(path);
    }

    static Pointer open(final String path)
    {
        final Pointer ds = Gdal.LIB.GDALOpenEx(path, GDAL_OF_VECTOR, new String[] {"OpenFileGDB"}, null, null);
        if (ds == null)
        {
            throw new RuntimeException("Cannot open geodatabase " + path + ": " + Gdal.LIB.CPLGetLastErrorMsg());
        }
        return ds;
    }

    /** The text of the first element so named, or null. */
    static String tag(final String xml, final String name)
    {
        final Matcher m = Pattern.compile("<" + name + "(\\s[^>]*)?>([^<]*)</" + name + ">").matcher(xml);
        return m.find() ? m.group(2) : null;
    }

    String getPath()
    {
        return m_path;
    }

    Pointer getDataset()
    {
        return m_ds;
    }

    /** Each row of a system table as its FID followed by the given fields (null when unset). */
    List<String[]> rows(final String layerName, final String... fields)
    {
        final Pointer layer = Gdal.LIB.GDALDatasetGetLayerByName(m_ds, layerName);
        final List<String[]> rows = new ArrayList<>();
        Gdal.LIB.OGR_L_ResetReading(layer);
        for (Pointer f = Gdal.LIB.OGR_L_GetNextFeature(layer); f != null; f = Gdal.LIB.OGR_L_GetNextFeature(layer))
        {
            final String[] row = new String[fields.length + 1];
            row[0] = String.valueOf(Gdal.LIB.OGR_F_GetFID(f));
            for (int i = 0; i < fields.length; i++)
            {
                final int index = Gdal.LIB.OGR_F_GetFieldIndex(f, fields[i]);
                row[i + 1] = Gdal.LIB.OGR_F_IsFieldSetAndNotNull(f, index) != 0 ? Gdal.LIB.OGR_F_GetFieldAsString(f, index) : null;
            }
            Gdal.LIB.OGR_F_Destroy(f);
            rows.add(row);
        }
        return rows;
    }

    /** GDB_Items rows {FID, Path, Name, Definition} of tables and feature classes. */
    private List<String[]> items()
    {
        final List<String[]> items = new ArrayList<>();
        for (final String[] row : rows("GDB_Items", "Path", "Name", "Definition"))
        {
            final String type = row[3] == null ? null : tag(row[3], "DatasetType");
            if ("esriDTTable".equals(type) || "esriDTFeatureClass".equals(type))
            {
                items.add(row);
            }
        }
        return items;
    }

    public List<String> listTables()
    {
        final List<String> paths = new ArrayList<>();
        for (final String[] item : items())
        {
            paths.add(item[1]);
        }
        return paths;
    }

    /** Takes a catalog path ("\Transport\streets", the leading backslash optional) or a bare table name. */
    public Table openTable(final String path)
    {
        for (final String[] item : items())
        {
            if (path.equalsIgnoreCase(item[1]) || ("\\" + path).equalsIgnoreCase(item[1]) || path.equalsIgnoreCase(item[2]))
            {
                return new Table(this, item[2], item[3]);
            }
        }
        throw new IllegalArgumentException("No table " + path + " in " + m_path);
    }

    @Override
    public void close()
    {
        if (m_ds != null)
        {
            Gdal.LIB.GDALClose(m_ds);
            m_ds = null;
        }
    }
}
