/*
 * Tests the rules that the provider's helpers rest on, one nested class per helper: filter-to-SQL
 * translation, attribute definitions built from field info, parsing of a table's definition XML,
 * path splitting, and table metadata answers. Most tests build metadata in memory through the
 * static helpers, varying the key name, geometry type and column hints. Only AttributeUtilities
 * reads field info straight from the resource sample.gdb. The last test swaps a private static
 * field through reflection and restores it in finally, so other tests see the state it found.
 */
package com.zalberio.midev.dp.geodatabase;

import static com.zalberio.midev.dp.geodatabase.FeatureAttributeUtilities.*;
import static com.zalberio.midev.dp.geodatabase.GeodatabaseTableUtilities.*;
import static org.junit.jupiter.api.Assertions.*;

import com.zalberio.midev.coordsys.CoordSys;
import com.zalberio.midev.coordsys.factory.CoordSysFactory;
import com.zalberio.midev.dp.common.ColumnHint;
import com.zalberio.midev.dp.geodatabase.api.FieldInfo;
import com.zalberio.midev.feature.*;
import com.zalberio.midev.feature.impl.AttributeDefinitionFactory;
import com.zalberio.midev.feature.util.AttributeDefinitionCollection;
import com.zalberio.midev.geometry.Envelope;
import com.zalberio.midev.geometry.GeometryType;
import com.zalberio.midev.geometry.SpatialInfo;
import com.zalberio.midev.language.filter.*;
import com.zalberio.midev.type.MIDate;
import com.zalberio.midev.type.MIDateTime;
import com.zalberio.midev.type.MVL;
import com.zalberio.midev.util.DoubleRect;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.jupiter.api.Nested;
import org.junit.jupiter.api.Test;

/** Rules the provider's jobs rest on, grouped by class. */
class GeodatabaseRulesTest
{
    private static final SpatialInfo WGS84 = SpatialInfo.create(coordSys("epsg:4326"));
    private static final SpatialInfo MERCATOR = SpatialInfo.create(coordSys("epsg:3857"));
    private static final Envelope EXTENT = new Envelope(new DoubleRect(0, 0, 10, 10), WGS84);

    private static CoordSys coordSys(final String code)
    {
        return CoordSysFactory.getDefaultCoordSysFactory().getCoordSys(code);
    }

    /**
     * The geometry always comes first and the key sits at index 1 under the given name, so the
     * tests can check key detection for different names.
     */
    private static AttributeDefinitionCollection definitions(final String keyName)
    {
        return new AttributeDefinitionCollection(List.of(
                AttributeDefinitionFactory.createFeatureGeometryAttributeDefinition("SHAPE", WGS84),
                AttributeDefinitionFactory.createIntegerAttributeDefinition(keyName, false, true, true),
                AttributeDefinitionFactory.createStringAttributeDefinition("NAME", 40, true, false, true),
                AttributeDefinitionFactory.createIntegerAttributeDefinition("POP", true, false, true)));
    }

    private static GeodatabaseTableMetadata metadata(final String keyName, final GeometryType type, final List<ColumnHint> hints)
    {
        // The arguments are the table name, the definitions, the indexed columns (only NAME), a
        // fixed 0..10 extent, the geometry type, a row count of 5 and the column hints.
        return new GeodatabaseTableMetadata("towns", definitions(keyName), List.of("NAME"), EXTENT, type, 5, hints);
    }

    private static GeodatabaseTableMetadata metadata(final ColumnHint... hints)
    {
        return metadata("OBJECTID", GeometryType.POINT, List.of(hints));
    }

    private static IFilter name(final Object value)
    {
        // Uses lower-case "name" on purpose; the SQL comes back with the definition's own
        // spelling, "NAME", in double quotes.
        return new AttributeFilter("name", ComparisonOperator.EQ, value);
    }

    private static ColumnHint hint(final String name, final SpatialInfo spatialInfo, final Envelope extents, final Envelope view)
    {
        return new ColumnHint(name, AttributeType.FEATURE_GEOMETRY, spatialInfo, null, null, extents, view);
    }

    private static IFilter and(final IFilter... operands)
    {
        return new LogicalFilter(LogicalOperator.AND, List.of(operands));
    }

    @Nested
    class FilterToSQL
    {
        private final GeodatabaseTableMetadata m_metadata = metadata();
        private final IFilter m_envelope = new EnvelopeFilter(new Envelope(new DoubleRect(1, 2, 3, 4), WGS84));

        private String where(final IFilter filter)
        {
            return GeodatabaseFilterToSQL.buildWhereClause(filter, m_metadata);
        }

        private double[] envelope(final IFilter filter)
        {
            return GeodatabaseFilterToSQL.buildEnvelope(filter, m_metadata);
        }

        /**
         * The envelope is found through any depth of AND but not under OR, and a null filter gives
         * null.
         */
        @Test
        void envelopeIsFoundUnderNestedAndOnly()
        {
            assertArrayEquals(new double[] {1, 2, 3, 4}, envelope(and(name("a"), and(name("b"), m_envelope))));
            assertNull(envelope(new LogicalFilter(LogicalOperator.OR, List.of(m_envelope, name("a")))));
            assertNull(envelope(null));
        }

        @Test
        void valuesOfEachTypeAreBoundAsLiterals()
        {
            // Booleans and numbers appear as their plain text. Strings are single-quoted with
            // inner quotes doubled, while '$' and '\' are kept as they are. Dates and date-times
            // both become date '...', with a date getting 00:00:00. Each case's class name labels
            // a failing assertion.
            final Object[][] cases = {
                {Boolean.TRUE, "true"},
                {(short) 7, "7"},
                {42, "42"},
                {5000000000L, "5000000000"},
                {1.5f, "1.5"},
                {2.25d, "2.25"},
                {"Smith's $1 \\x", "'Smith''s $1 \\x'"},
                {MIDate.fromISO8601FormattedString("2001-05-17"), "date '2001-05-17 00:00:00'"},
                {MIDateTime.fromISO8601FormattedString("2001-05-17T08:30:00"), "date '2001-05-17 08:30:00'"}};
            for (final Object[] c : cases)
            {
                assertEquals("\"NAME\" = " + c[1], where(name(c[0])), c[0].getClass().getSimpleName());
            }
        }

        @Test
        void keyAndSpatialFilters()
        {
            // A key becomes OBJECTID = value, unquoted. An envelope alone gives no where clause,
            // and inside AND it is dropped. A lone remaining term stays bare, while two or more
            // are parenthesised and joined by AND, with nested ANDs flattened to one level. A '?'
            // inside a literal is kept.
            assertEquals("OBJECTID = 42", where(new KeyFilter(List.of(IntegerKey.valueOf(42)))));
            assertNull(where(m_envelope));
            assertEquals("\"NAME\" = 'a'", where(and(m_envelope, name("a"))));
            final IFilter pop = new AttributeFilter("POP", ComparisonOperator.EQ, 3);
            assertEquals("(\"NAME\" = 'a?') AND (\"POP\" = 3)", where(and(name("a?"), m_envelope, pop)));
            assertEquals("(\"POP\" = 3) AND (\"NAME\" = 'b')", where(and(pop, and(m_envelope, name("b")))));
        }

        @Test
        void spatialFilterUnderOrIsRefused()
        {
            // An envelope under OR is refused with UnsupportedOperationException, whether it is at
            // the top or nested in an AND.
            final IFilter filter = new LogicalFilter(LogicalOperator.OR, List.of(m_envelope, name("a")));
            assertThrows(UnsupportedOperationException.class, () -> where(filter));
            assertThrows(UnsupportedOperationException.class, () -> where(and(name("b"), filter)));
        }
    }

    @Nested
    class AttributeUtilities
    {
        /**
         * Reads the towns field info straight from the resource geodatabase, using the backslash
         * table path form.
         */
        private final FieldInfo m_fieldInfo = GeodatabaseAPIHelper.getTableHelper(
                new File("src/test/resources/sample.gdb").getAbsolutePath(), "\\towns", true).getFieldInfo();

        @Test
        void eachFieldTypeGivesItsDefinitionAndBlobIsSkipped()
        {
            // The definitions come out with the geometry first and then the fields in table order.
            // The geometry takes the WGS84 spatial info passed in because no hint overrides it.
            final AttributeDefinitionCollection definitions = buildAttributeDefinitions(m_fieldInfo, WGS84, null);
            final List<String> found = new ArrayList<>();
            for (final IAttributeDefinition definition : definitions)
            {
                found.add(definition.getName() + " " + definition.getAttributeType());
            }
            assertEquals(List.of("SHAPE FEATURE_GEOMETRY", "OBJECTID INTEGER", "NAME STRING", "CODE SHORT_INTEGER",
                    "POP INTEGER", "AREA FLOAT", "DENSITY DOUBLE", "FOUNDED DATE_TIME"), found);
            assertEquals(WGS84, ((IGeometryAttributeDefinition) definitions.get(0)).getSpatialInfo());
        }

        @Test
        void firstGeometryHintRenamesAndOverridesSpatialInfo()
        {
            // Hints that are not geometry are ignored, and only the first geometry hint counts.
            // Its name replaces the column name, and its spatial info is used only if it has one.
            // So [other, plain, spatial] gives G1 with WGS84, while [spatial, plain] gives G2 with
            // MERCATOR.
            final ColumnHint other = new ColumnHint("X", AttributeType.STRING, MERCATOR, null, null, null, null);
            final ColumnHint plain = hint("G1", null, null, null);
            final ColumnHint spatial = hint("G2", MERCATOR, null, null);
            IGeometryAttributeDefinition geometry = geometry(List.of(other, plain, spatial));
            assertEquals("G1", geometry.getName());
            assertEquals(WGS84, geometry.getSpatialInfo());
            geometry = geometry(List.of(spatial, plain));
            assertEquals("G2", geometry.getName());
            assertEquals(MERCATOR, geometry.getSpatialInfo());
        }

        private IGeometryAttributeDefinition geometry(final List<ColumnHint> hints)
        {
            return (IGeometryAttributeDefinition) buildAttributeDefinitions(m_fieldInfo, WGS84, hints).get(0);
        }

        @Test
        void primaryKeyMatchesObjectIdIgnoringCase()
        {
            // The key is the column named OBJECTID in any case: "ObjectId" is found at index 1,
            // while "FID" gives null and -1.
            final AttributeDefinitionCollection key = definitions("ObjectId");
            final AttributeDefinitionCollection none = definitions("FID");
            assertEquals("ObjectId", getPrimaryKeyName(key));
            assertEquals(1, getPrimaryKeyIndex(key));
            assertNull(getPrimaryKeyName(none));
            assertEquals(-1, getPrimaryKeyIndex(none));
        }
    }

    @Nested
    class TableHelper
    {
        private GeodatabaseTableHelper helper(final String definition)
        {
            // Only getDefinition is given real content; the other methods are stubs, so these
            // tests reach just the base class's parsing of the definition XML.
            return new GeodatabaseTableHelper()
            {
                public GeodatabaseRowSetHelper search(final String s, final String w, final double[] r) { return null; }
                public double[] getExtent() { return null; }
                public List<String> getIndexedColumns() { return null; }
                public int getRowCount() { return 0; }
                public FieldInfo getFieldInfo() { return null; }
                public void close() { }
                protected String getDefinition() { return definition; }
            };
        }

        @Test
        void geometryTypeFromShapeType()
        {
            // Point, multipoint, polyline and polygon map to POINT, MULTI_POINT, MULTI_CURVE and
            // MULTI_POLYGON. Multipatch, and a missing ShapeType, both give null.
            final Object[][] cases = {
                {"esriGeometryPoint", GeometryType.POINT},
                {"esriGeometryMultipoint", GeometryType.MULTI_POINT},
                {"esriGeometryPolyline", GeometryType.MULTI_CURVE},
                {"esriGeometryPolygon", GeometryType.MULTI_POLYGON},
                {"esriGeometryMultiPatch", null}};
            for (final Object[] c : cases)
            {
                assertEquals(c[1], helper("<Info><ShapeType>" + c[0] + "</ShapeType></Info>").getGeometryType(), (String) c[0]);
            }
            assertNull(helper("<Info></Info>").getGeometryType());
        }

        @Test
        void coordSysFromWkidElseWktAuthority()
        {
            final String mercator = "PROJCS[\"Mercator\",PROJECTION[\"Mercator\"],AUTHORITY[\"EPSG\",\"3857\"]]";
            // A WKID takes precedence over the WKT's AUTHORITY, and the WKT authority is used when
            // no WKID is given. An unknown local system, unparseable WKT, an empty reference, a
            // WKID outside GeometryDef/SpatialReference and a null definition all give null.
            assertEquals(List.of("epsg:4326"), coordSys("<WKT>" + mercator + "</WKT><WKID>4326</WKID>").getCodes());
            assertEquals(List.of("epsg:3857"), coordSys("<WKT>" + mercator + "</WKT>").getCodes());
            for (final String none : new String[] {"<WKT>LOCAL_CS[\"Unknown\"]</WKT>", "<WKT>not wkt</WKT>", ""})
            {
                assertNull(coordSys(none), none);
            }
            assertNull(helper("<Info><WKID>4326</WKID></Info>").getCoordSys());
            assertNull(helper(null).getCoordSys());
        }

        private CoordSys coordSys(final String spatialReference)
        {
            return helper("<Info><GeometryDef><SpatialReference>" + spatialReference + "</SpatialReference></GeometryDef></Info>").getCoordSys();
        }
    }

    @Nested
    class TableUtilities
    {
        @Test
        void pathsSplitAtFirstGdb()
        {
            // The path splits at the first .gdb component, matched case-insensitively. A path with
            // no .gdb component, or one that starts with a bare ".gdb", gives an empty string.
            final String full = "C:/data/Roads.GDB/Transport/streets";
            assertEquals("C:/data/Roads.GDB", getDatabasePath(full));
            assertEquals("a.gdb", getDatabasePath("a.gdb/b.gdb/t"));
            assertEquals("", getDatabasePath("data/streets"));
            assertEquals("", getDatabasePath(".gdb/streets"));
            final File connection = new File("conn");
            // With a connection folder the database path becomes absolute under it, and a table
            // with no .gdb component resolves to the folder itself.
            assertEquals(new File(connection, "x.gdb").getAbsolutePath(), getDatabasePath(connection, "x.gdb/towns"));
            assertEquals(connection.getAbsolutePath(), getDatabasePath(connection, "towns"));
            // Slashes become backslashes, with a leading one only when a database part was
            // stripped, so "a/b" becomes "a\b". A table outside any dataset has the dataset "/".
            assertEquals("\\Transport\\streets", getTablePath(full));
            assertEquals("a\\b", getTablePath("a/b"));
            assertEquals("/Transport/", getDataset(full));
            assertEquals("/", getDataset("towns"));
            // The table name is taken after the last '/' or '\' in "a/b\c", but "\towns" comes
            // back whole.
            assertEquals("c", getTableName("a/b\\c"));
            assertEquals("\\towns", getTableName("\\towns"));
        }
    }

    @Nested
    class TableMetadata
    {
        @Test
        void geometryHintReplacesExtentAndSetsDefaultView()
        {
            // A geometry hint replaces the table extent with its own extents and sets the default
            // view, with names matched case-insensitively. A hint with null extents leaves the
            // envelope null rather than falling back to the table extent.
            final Envelope extents = new Envelope(new DoubleRect(1, 1, 2, 2), WGS84);
            final Envelope view = new Envelope(new DoubleRect(3, 3, 4, 4), WGS84);
            GeodatabaseTableMetadata metadata = metadata();
            assertSame(EXTENT, metadata.getEnvelope("shape"));
            assertNull(metadata.getDefaultView("SHAPE"));
            metadata = metadata(hint("shape", null, extents, view));
            assertSame(extents, metadata.getEnvelope("SHAPE"));
            assertSame(view, metadata.getDefaultView("Shape"));
            metadata = metadata(hint("SHAPE", null, null, null));
            assertNull(metadata.getEnvelope("SHAPE"));
            assertNull(metadata.getDefaultView("SHAPE"));
        }

        @Test
        void geometryTypeAnswers()
        {
            // Checks every geometry type: names ending in POINT answer points, names ending in
            // LINE_STRING or CURVE answer lines, and names ending in POLYGON answer areas. Text is
            // always FALSE.
            for (final GeometryType type : GeometryType.values())
            {
                final GeodatabaseTableMetadata metadata = metadata("OBJECTID", type, null);
                final String n = type.name();
                assertEquals(mvl(n.endsWith("POINT")), metadata.hasPointGeometries(null), n);
                assertEquals(mvl(n.endsWith("LINE_STRING") || n.endsWith("CURVE")), metadata.hasLineGeometries(null), n);
                assertEquals(mvl(n.endsWith("POLYGON")), metadata.hasAreaGeometries(null), n);
                assertEquals(MVL.FALSE, metadata.hasTextGeometries(null), n);
            }
        }

        private MVL mvl(final boolean value)
        {
            return value ? MVL.TRUE : MVL.FALSE;
        }

        @Test
        void keyIndexesAndRefusedDefaultView()
        {
            // Without an OBJECTID column the key metadata is PrimaryKeyMetadata.NONE. Index lookup
            // ignores case, and setting a default view is refused.
            final GeodatabaseTableMetadata metadata = metadata();
            assertNotSame(PrimaryKeyMetadata.NONE, metadata.getPrimaryKeyMetadata());
            assertSame(PrimaryKeyMetadata.NONE, metadata("FID", GeometryType.POINT, null).getPrimaryKeyMetadata());
            assertTrue(metadata.isIndexed("name"));
            assertFalse(metadata.isIndexed("POP"));
            assertThrows(UnsupportedOperationException.class, () -> metadata.setDefaultView("SHAPE", EXTENT));
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    void firstIsolationSettingsWin() throws Exception
    {
        // Reaches the private static AtomicReference through reflection and empties it. The value
        // saved here is put back in finally whatever the assertions do.
        final Field field = GeodatabaseAPIHelper.class.getDeclaredField("ISOLATION_SETTINGS");
        field.setAccessible(true);
        final AtomicReference<Object> ref = (AtomicReference<Object>) field.get(null);
        final Object previous = ref.getAndSet(null);
        try
        {
            final GeodatabaseIsolationSettings first = new GeodatabaseIsolationSettings();
            // While settings are held, a later null or a new settings object leaves the first one
            // in place.
            GeodatabaseAPIHelper.useProcessIsolation(first);
            GeodatabaseAPIHelper.useProcessIsolation(null);
            GeodatabaseAPIHelper.useProcessIsolation(new GeodatabaseIsolationSettings());
            assertSame(first, ref.get());
            ref.set(null);
            // When nothing is held, a null installs a default settings object, and a later
            // non-null call does not replace those defaults.
            GeodatabaseAPIHelper.useProcessIsolation(null);
            final Object defaults = ref.get();
            GeodatabaseAPIHelper.useProcessIsolation(first);
            assertNotNull(defaults);
            assertSame(defaults, ref.get());
        }
        finally
        {
            ref.set(previous);
        }
    }
}
