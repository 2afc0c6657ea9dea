// Replaces the FileGDB API: a table or feature class, its stored definition and its searches.
package com.zalberio.midev.dp.geodatabase.api;

import com.sun.jna.Pointer;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** A table of a geodatabase; its fields and definition come from its GDB_Items Definition XML. */
public final class Table implements AutoCloseable
{
    private static final Pattern FIELD = Pattern.compile("<GPFieldInfoEx[ >].*?</GPFieldInfoEx>", Pattern.DOTALL);
    private static final Pattern SPATIAL_REFERENCE = Pattern.compile("<SpatialReference[ >].*?</SpatialReference>", Pattern.DOTALL);
    private static final String[] SHAPE_TYPES = {null, "Point", "Polyline", "Polygon", "Multipoint", "Polyline", "Polygon"};

    private final Geodatabase m_gdb;
    private final String m_name;
    private final String m_definition;
    private final Pointer m_layer;
    private final FieldInfo m_fieldInfo = new FieldInfo();

    Table(final Geodatabase gdb, final String name, final String definition)
    {
        m_gdb = gdb;
        m_name = name;
        m_definition = definition;
        m_layer = Gdal.LIB.GDALDatasetGetLayerByName(gdb.getDataset(), name);
        if (m_layer == null)
        {
            throw new IllegalArgumentException("GDAL has no layer " + name);
        }
        final Matcher m = FIELD.matcher(definition);
        while (m.find())
        {
            try
            {
                final String type = Geodatabase.tag(m.group(), "FieldType");
                m_fieldInfo.add(Geodatabase.tag(m.group(), "Name"), FieldType.valueOf(type.substring("esriFieldType".length())),
                                Integer.parseInt(Geodatabase.tag(m.group(), "Length")), "true".equals(Geodatabase.tag(m.group(), "IsNullable")));
            }
            catch (final IllegalArgumentException ex)
            {
                // a field type this API does not know is left out
            }
        }
    }

    /**
     * The stored XML, its ShapeType taken from the layer's geometry type, plus a GeometryDef holding
     * a copy of the SpatialReference when the stored XML has none.
     */
    public String getDefinition()
    {
        final int geomType = (Gdal.LIB.OGR_L_GetGeomType(m_layer) & 0x7fffffff) % 1000;
        if (geomType == 0 || geomType >= SHAPE_TYPES.length)
        {
            return m_definition;
        }
        final String shape = "esriGeometry" + SHAPE_TYPES[geomType];
        String xml = m_definition.replaceFirst("<ShapeType>[^<]*</ShapeType>", "<ShapeType>" + shape + "</ShapeType>");
        final Matcher sr = SPATIAL_REFERENCE.matcher(xml);
        if (!xml.contains("<GeometryDef") && sr.find())
        {
            xml = xml.substring(0, sr.start()) + "<GeometryDef xsi:type=\"typens:GeometryDef\"><GeometryType>" + shape
                  + "</GeometryType><HasM>" + Geodatabase.tag(xml, "HasM") + "</HasM><HasZ>" + Geodatabase.tag(xml, "HasZ")
                  + "</HasZ>" + sr.group() + "</GeometryDef>" + xml.substring(sr.start());
        }
        return xml;
    }

    /** {xmin, ymin, xmax, ymax}, or null when the table has none. */
    public double[] getExtent()
    {
        // OGREnvelope is MinX, MaxX, MinY, MaxY
        final double[] env = new double[4];
        return Gdal.LIB.OGR_L_GetExtent(m_layer, env, 1) == 0 ? new double[] {env[0], env[2], env[1], env[3]} : null;
    }

    /** The fields of the attribute indexes listed in the table's aNNNNNNNN.gdbindexes file. */
    public List<String> getIndexedColumns()
    {
        final List<String> columns = new ArrayList<>();
        for (final String[] row : m_gdb.rows("GDB_SystemCatalog", "Name"))
        {
            final File file = new File(m_gdb.getPath(), String.format("a%08x.gdbindexes", Long.parseLong(row[0])));
            if (!m_name.equalsIgnoreCase(row[1]) || !file.isFile())
            {
                continue;
            }
            try
            {
                final ByteBuffer buffer = ByteBuffer.wrap(Files.readAllBytes(file.toPath())).order(ByteOrder.LITTLE_ENDIAN);
                for (int n = buffer.getInt(); n > 0; n--)
                {
                    utf16(buffer);
                    buffer.position(buffer.position() + 12);
                    final int i = m_fieldInfo.indexOf(utf16(buffer).replaceAll("(?i)^LOWER\\((.*)\\)$", "$1"));
                    buffer.getShort();
                    if (i >= 0 && m_fieldInfo.getFieldType(i) != FieldType.Geometry && !columns.contains(m_fieldInfo.getFieldName(i)))
                    {
                        columns.add(m_fieldInfo.getFieldName(i));
                    }
                }
            }
            catch (final IOException ex)
            {
                throw new UncheckedIOException(ex);
            }
        }
        return columns;
    }

    private static String utf16(final ByteBuffer buffer)
    {
        final byte[] bytes = new byte[buffer.getInt() * 2];
        buffer.get(bytes);
        return new String(bytes, StandardCharsets.UTF_16LE);
    }

    public int getRowCount()
    {
        return (int) Gdal.LIB.OGR_L_GetFeatureCount(m_layer, 1);
    }

    public FieldInfo getFieldInfo()
    {
        return m_fieldInfo;
    }

    /**
     * Subfields are "*", field names, or aggregates (run in GDAL's SQLite dialect, STDDEV as
     * STDDEV_SAMP); each search reads its own dataset handle so row sets never share a cursor.
     */
    public RowSet search(final String subfields, final String where, final double[] envelope)
    {
        final Pointer ds = Geodatabase.open(m_gdb.getPath());
        try
        {
            return subfields.contains("(") ? aggregate(ds, subfields, where, envelope) : select(ds, subfields, where, envelope);
        }
        catch (final RuntimeException ex)
        {
            Gdal.LIB.GDALClose(ds);
            throw ex;
        }
    }

    private RowSet select(final Pointer ds, final String subfields, final String where, final double[] envelope)
    {
        final Pointer layer = Gdal.LIB.GDALDatasetGetLayerByName(ds, m_name);
        if (Gdal.LIB.OGR_L_SetAttributeFilter(layer, where.isEmpty() ? null : toDialect(where, null)) != 0)
        {
            throw new IllegalArgumentException("Bad where clause " + where + ": " + Gdal.LIB.CPLGetLastErrorMsg());
        }
        if (envelope != null)
        {
            Gdal.LIB.OGR_L_SetSpatialFilterRect(layer, envelope[0], envelope[1], envelope[2], envelope[3]);
        }
        FieldInfo fields = m_fieldInfo;
        if (!subfields.trim().equals("*"))
        {
            fields = new FieldInfo();
            for (final String name : subfields.split(","))
            {
                final int i = m_fieldInfo.indexOf(name.trim().replace("\"", ""));
                if (i < 0)
                {
                    throw new IllegalArgumentException("No field " + name + " in " + m_name);
                }
                fields.add(m_fieldInfo.getFieldName(i), m_fieldInfo.getFieldType(i), m_fieldInfo.getFieldLength(i), m_fieldInfo.isNullable(i));
            }
        }
        return new RowSet(ds, layer, false, fields);
    }

    private RowSet aggregate(final Pointer ds, final String subfields, final String where, final double[] envelope)
    {
        final List<String> conditions = new ArrayList<>();
        if (!where.isEmpty())
        {
            conditions.add("(" + toDialect(where, Gdal.LIB.OGR_L_GetFIDColumn(m_layer)) + ")");
        }
        if (envelope != null)
        {
            conditions.add("ST_Intersects(\"" + Gdal.LIB.OGR_L_GetGeometryColumn(m_layer).replace("\"", "\"\"") + "\", BuildMbr("
                           + envelope[0] + "," + envelope[1] + "," + envelope[2] + "," + envelope[3] + "))");
        }
        final String sql = "SELECT " + subfields.replaceAll("(?i)\\bSTDDEV\\s*\\(", "STDDEV_SAMP(") + " FROM \""
                           + m_name.replace("\"", "\"\"") + "\"" + (conditions.isEmpty() ? "" : " WHERE " + String.join(" AND ", conditions));
        final Pointer layer = Gdal.LIB.GDALDatasetExecuteSQL(ds, sql, null, "SQLite");
        if (layer == null)
        {
            throw new IllegalArgumentException("Bad search " + sql + ": " + Gdal.LIB.CPLGetLastErrorMsg());
        }
        final Pointer defn = Gdal.LIB.OGR_L_GetLayerDefn(layer);
        final String[] expressions = subfields.split(",");
        final FieldInfo fields = new FieldInfo();
        for (int i = 0; i < Gdal.LIB.OGR_FD_GetFieldCount(defn); i++)
        {
            final boolean count = expressions[i].trim().toUpperCase().startsWith("COUNT");
            fields.add(Gdal.LIB.OGR_Fld_GetNameRef(Gdal.LIB.OGR_FD_GetFieldDefn(defn, i)), count ? FieldType.Integer : FieldType.Double, count ? 4 : 8, true);
        }
        return new RowSet(ds, layer, true, fields);
    }

    /**
     * Outside string literals, drops the "date" keyword of date literals (OGR compares plain
     * strings with dates) and, when fid is given, names the FID column ROWID as SQLite knows it.
     */
    private static String toDialect(final String where, final String fid)
    {
        final String[] parts = where.split("'", -1);
        for (int i = 0; i < parts.length; i += 2)
        {
            parts[i] = parts[i].replaceAll("(?i)\\bdate\\s*$", "");
            if (fid != null && !fid.isEmpty())
            {
                parts[i] = parts[i].replaceAll("(?i)\"?\\b" + Pattern.quote(fid) + "\\b\"?", "ROWID");
            }
        }
        return String.join("'", parts);
    }

    @Override
    public void close()
    {
        // the layer belongs to the geodatabase's dataset
    }
}
