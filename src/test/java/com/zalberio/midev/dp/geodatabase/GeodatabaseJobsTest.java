/*
 * Runs the provider's public jobs end to end on a copy of the sample geodatabase in a temporary
 * folder, wiring the provider, data sources, tables, cursors, the connection browser and the table
 * handler together the way a host would. A single @BeforeAll copy and a single shared folder
 * definition serve most tests. Because the provider returns the same data source for equal
 * definitions, tables opened through the open helper are shared across tests. changeTracking
 * copies the sample into its own subfolder, so changing file times there does not touch the shared
 * copy.
 */
package com.zalberio.midev.dp.geodatabase;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalberio.midev.coordsys.CoordSysConstants;
import com.zalberio.midev.data.IConnection;
import com.zalberio.midev.data.IConnectionBrowser;
import com.zalberio.midev.data.IConnectionBrowserFactory;
import com.zalberio.midev.data.IConnectionBrowserNode;
import com.zalberio.midev.data.IConnectionBrowserNodeWithDataSource;
import com.zalberio.midev.data.ICursor;
import com.zalberio.midev.data.IDataSourceTable;
import com.zalberio.midev.dp.common.ColumnHint;
import com.zalberio.midev.dp.file.FileConnectionDefinition;
import com.zalberio.midev.dp.file.IFileTableDefinitionHandler;
import com.zalberio.midev.feature.AttributeType;
import com.zalberio.midev.feature.IFeature;
import com.zalberio.midev.feature.IGeometryAttributeDefinition;
import com.zalberio.midev.feature.IKey;
import com.zalberio.midev.feature.IntegerKey;
import com.zalberio.midev.geometry.Envelope;
import com.zalberio.midev.geometry.GeometryType;
import com.zalberio.midev.geometry.IFeatureGeometry;
import com.zalberio.midev.geometry.SpatialInfo;
import com.zalberio.midev.language.ISearch;
import com.zalberio.midev.language.aggregation.AggregatingSearch;
import com.zalberio.midev.language.aggregation.AggregationLanguage;
import com.zalberio.midev.language.aggregation.AggregationOperation;
import com.zalberio.midev.language.filter.AttributeFilter;
import com.zalberio.midev.language.filter.ComparisonOperator;
import com.zalberio.midev.language.filter.EnvelopeFilter;
import com.zalberio.midev.language.filter.FilterLanguage;
import com.zalberio.midev.language.filter.FilterSearch;
import com.zalberio.midev.language.filter.IFilter;
import com.zalberio.midev.language.filter.KeyFilter;
import com.zalberio.midev.language.filter.LogicalFilter;
import com.zalberio.midev.language.filter.LogicalOperator;
import com.zalberio.midev.language.filter.QueryAttribute;
import com.zalberio.midev.language.filter.SelectList;
import com.zalberio.midev.type.MIDate;
import com.zalberio.midev.type.MIDateTime;
import com.zalberio.midev.util.DoubleRect;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * One test a job of the provider, through its own classes as a host joins them, on a copy of the
 * sample geodatabase.
 */
class GeodatabaseJobsTest
{
    private static final GeodatabaseDataProvider PROVIDER = GeodatabaseDataProvider.getInstance();
    /**
     * WGS84 longitude/latitude spatial info is used both to build envelope filters and to check
     * the spatial info reported by tables and geometries.
     */
    private static final SpatialInfo WGS84 = SpatialInfo.create(CoordSysConstants.longLatWGS84);

    @TempDir
    static Path s_dir;
    /**
     * The definition names the temporary folder, not the .gdb inside it, so table names through it
     * start with "sample.gdb/".
     */
    static GeodatabaseDataSourceDefinition s_definition;

    @BeforeAll
    static void copySample() throws IOException
    {
        // The files are copied before the definition is made, so the data is already in place when
        // any source is opened through it.
        copy(s_dir);
        s_definition = PROVIDER.createDataSourceDefinition(s_dir.toString());
    }

    private static void copy(final Path folder) throws IOException
    {
        // Copies only the files listed directly under the resource .gdb folder into a new
        // sample.gdb folder under the given folder.
        final Path gdb = Files.createDirectories(folder.resolve("sample.gdb"));
        for (final File file : new File("src/test/resources/sample.gdb").listFiles())
        {
            Files.copy(file.toPath(), gdb.resolve(file.getName()));
        }
    }

    private static GeodatabaseTable open(final String name)
    {
        // Goes through the provider each time; because of the shared data source, repeated calls
        // with one name return the same table instance, as the tables test asserts.
        return (GeodatabaseTable) PROVIDER.openDataSource(s_definition).openTable(new GeodatabaseTableDefinition(name, null));
    }

    /**
     * Collects whatever rows remain and disposes the cursor, so callers get a plain list and leave
     * no cursor open.
     */
    private static List<IFeature> read(final ICursor cursor)
    {
        final List<IFeature> features = new ArrayList<>();
        cursor.forEachRemaining(features::add);
        cursor.dispose();
        return features;
    }

    private static List<String> keys(final GeodatabaseTable table, final IFilter filter)
    {
        final List<String> keys = new ArrayList<>();
        // An empty select list with a filter runs a plain filtered search; each key is compared as
        // its text, so IntegerKey 2 becomes "2".
        for (final IFeature feature : read(table.search(new FilterSearch(new SelectList(Collections.emptyList()), filter))))
        {
            keys.add(feature.getKey().toString());
        }
        return keys;
    }

    private static AttributeFilter where(final String attribute, final ComparisonOperator operator, final Object value)
    {
        return new AttributeFilter(attribute, operator, value);
    }

    private static EnvelopeFilter inside(final double minX, final double minY, final double maxX, final double maxY)
    {
        // The rectangle is minX, minY, maxX, maxY in WGS84 degrees, so inside(0, 50, 11, 54)
        // covers longitudes 0 to 11 and latitudes 50 to 54.
        return new EnvelopeFilter(new Envelope(new DoubleRect(minX, minY, maxX, maxY), WGS84));
    }

    @Test
    void dataSourceDefinitions()
    {
        // A path string and a FileConnectionDefinition of the same File must give equal
        // definitions, and a null path string is refused with IllegalArgumentException.
        assertEquals(PROVIDER.createDataSourceDefinition("x.gdb"), PROVIDER.createDataSourceDefinition(new FileConnectionDefinition(new File("x.gdb"))));
        assertSame(PROVIDER, PROVIDER.createDataSourceDefinition("x.gdb").getDataProvider());
        assertThrows(IllegalArgumentException.class, () -> PROVIDER.createDataSourceDefinition((String) null));
    }

    @Test
    void dataSources()
    {
        // A fresh but equal definition reaches the very same source object. Closing it makes the
        // provider hand out a new one, and the closed object refuses to open tables.
        final GeodatabaseDataSource source = PROVIDER.openDataSource(PROVIDER.createDataSourceDefinition(s_dir.toString()));
        assertSame(source, PROVIDER.openDataSource(s_definition));
        source.close();
        assertTrue(source.isClosed());
        assertNotSame(source, PROVIDER.openDataSource(s_definition));
        assertThrows(IllegalStateException.class, () -> source.openTable(new GeodatabaseTableDefinition("sample.gdb/towns", null)));
    }

    @Test
    void tables()
    {
        final GeodatabaseTable towns = open("sample.gdb/towns");
        assertSame(towns, open("sample.gdb/towns"));
        // The four-argument form gives coordinate system, volatile flag and column hints; here the
        // table sits inside the Transport dataset, is not volatile, and is closed once read.
        final GeodatabaseTable streets = (GeodatabaseTable) PROVIDER.openDataSource(s_definition)
                .openTable(new GeodatabaseTableDefinition("sample.gdb/Transport/streets", null, false, null));
        assertEquals(3, read(streets.search(FilterSearch.searchALL())).size());
        streets.close();
        // A definition pointing at the .gdb folder itself takes bare table names like "towns"; it
        // reads the same data but yields a different table object.
        final GeodatabaseDataSourceDefinition inside = PROVIDER.createDataSourceDefinition(s_dir.resolve("sample.gdb").toString());
        final IDataSourceTable bare = PROVIDER.openDataSource(inside).openTable(new GeodatabaseTableDefinition("towns", null));
        assertEquals(5, bare.getMetadata().getCount());
        assertNotSame(towns, bare);
        // a failed volatile search or non-volatile open leaves no .gdb file open
        final int openFiles = new File("/proc/self/fd").list().length;
        assertThrows(IllegalArgumentException.class, () -> towns.search(new FilterSearch(new SelectList(List.of(new QueryAttribute("NOPE"))), null)));
        assertEquals(openFiles, new File("/proc/self/fd").list().length);
        // A table that does not exist fails already at open time when the table is not volatile.
        assertThrows(IllegalArgumentException.class, () -> PROVIDER.openDataSource(s_definition).openTable(new GeodatabaseTableDefinition("sample.gdb/nope", null, false, null)));
        assertEquals(openFiles, new File("/proc/self/fd").list().length);
    }

    @Test
    void tableMetadata()
    {
        // Attributes come back with the geometry first and then the fields in table order, each
        // mapped to its own type, for example CODE to SHORT_INTEGER and FOUNDED to DATE_TIME.
        final GeodatabaseTableMetadata towns = open("sample.gdb/towns").getMetadata();
        final List<String> names = new ArrayList<>();
        towns.getAttributeDefinitions().forEach(definition -> names.add(definition.getName() + ":" + definition.getAttributeType()));
        assertEquals(List.of("SHAPE:FEATURE_GEOMETRY", "OBJECTID:INTEGER", "NAME:STRING", "CODE:SHORT_INTEGER", "POP:INTEGER",
                "AREA:FLOAT", "DENSITY:DOUBLE", "FOUNDED:DATE_TIME"), names);
        assertNotNull(towns.getPrimaryKeyMetadata());
        // Attribute names are looked up case-insensitively: "shape" and "SHAPE" reach the same
        // envelope, and "name" answers isIndexed.
        final DoubleRect extent = towns.getEnvelope("shape").asDoubleRect();
        assertEquals(List.of(-1.5, 48.8, 10.0, 53.5), List.of(extent.getMinX(), extent.getMinY(), extent.getMaxX(), extent.getMaxY()));
        assertEquals(WGS84, towns.getEnvelope("SHAPE").getSpatialInfo());
        assertEquals(5, towns.getCount());
        assertEquals(GeometryType.POINT, towns.getPredominantGeometryType("SHAPE"));
        assertTrue(towns.isIndexed("name"));
        assertFalse(towns.isIndexed("POP"));
        assertTrue(towns.getSupportedLanguages().containsKey(FilterLanguage.getInstance()));
        assertTrue(towns.getSupportedLanguages().containsKey(AggregationLanguage.getInstance()));
        assertTrue(towns.isReadOnly() && !towns.supportsRemove() && !towns.supportsUpdate());

        // One geometry hint both renames the column to GEOM and supplies the extent and the view.
        // The assertSame checks show that the hint's own Envelope object is returned for both
        // getEnvelope and getDefaultView, whatever case the name is given in.
        final Envelope view = new Envelope(new DoubleRect(-2, 51, -1, 53), WGS84);
        final ColumnHint hint = new ColumnHint("GEOM", AttributeType.FEATURE_GEOMETRY, null, null, null, view, view);
        final GeodatabaseTableMetadata streets = ((GeodatabaseTable) PROVIDER.openDataSource(s_definition).openTable(
                new GeodatabaseTableDefinition("sample.gdb/Transport/streets", CoordSysConstants.longLatWGS84, true, List.of(hint)))).getMetadata();
        assertEquals("GEOM", streets.getAttributeDefinitions().get(0).getName());
        assertEquals(WGS84, ((IGeometryAttributeDefinition) streets.getAttributeDefinitions().get(0)).getSpatialInfo());
        assertSame(view, streets.getDefaultView("geom"));
        assertSame(view, streets.getEnvelope("GEOM"));
        // Polyline streets report MULTI_CURVE, following the shape-type mapping tested in
        // GeodatabaseRulesTest.
        assertEquals(GeometryType.MULTI_CURVE, streets.getPredominantGeometryType("GEOM"));
    }

    @Test
    void searchEverything()
    {
        final GeodatabaseTable towns = open("sample.gdb/towns");
        final List<IFeature> all = new ArrayList<>();
        // The table's own iterator yields every row without a search object, five for towns.
        towns.iterator().forEachRemaining(all::add);
        assertEquals(5, all.size());
        final ICursor cursor = towns.search(FilterSearch.searchALL());
        // The first row is skipped, so smith is the second row, key 2. Its attributes come back as
        // geometry, Integer, String, Short, Integer, Float, Double and date-time, matching the
        // column types above.
        cursor.next();
        final IFeature smith = cursor.next();
        assertEquals(IntegerKey.valueOf(2), smith.getKey());
        assertEquals("POINT (-1 52.5)", smith.getAttribute(0).toString());
        assertEquals(WGS84, ((IFeatureGeometry) smith.getAttribute(0)).getSpatialInfo());
        assertEquals(List.of(2, "Smith's Ferry", (short) 20, 1500, 3.25f, 461.5),
                List.of(smith.getAttribute(1), smith.getAttribute(2), smith.getAttribute(3), smith.getAttribute(4), smith.getAttribute(5), smith.getAttribute(6)));
        assertEquals("1999-12-31 23:59:59", ((MIDateTime) smith.getAttribute(7)).toString("yyyy-MM-dd HH:mm:ss"));
        final IFeature cedar = cursor.next();
        // The third row leaves CODE, AREA and FOUNDED empty, and those come back as Java null
        // rather than default values.
        assertNull(cedar.getAttribute(3));
        assertNull(cedar.getAttribute(5));
        assertNull(cedar.getAttribute(7));
        // Cursors are forward-only; after dispose even hasNext throws IllegalStateException.
        assertFalse(cursor.isRewindable());
        assertThrows(UnsupportedOperationException.class, cursor::rewind);
        cursor.dispose();
        assertTrue(cursor.isDisposed());
        assertThrows(IllegalStateException.class, cursor::hasNext);
    }

    @Test
    void searchWithAttributeFilter()
    {
        final GeodatabaseTable towns = open("sample.gdb/towns");
        assertEquals(List.of("2"), keys(towns, where("name", ComparisonOperator.EQ, "Smith's Ferry")));
        // Nested logic: (POP > 10000 OR CODE = 40) AND NOT NAME = 'Cedar' gives keys 1 and 4, with
        // keys listed in the order the table returns them.
        assertEquals(List.of("1", "4"), keys(towns, LogicalFilter.andFilter(List.of(
                new LogicalFilter(LogicalOperator.OR, List.of(where("POP", ComparisonOperator.GT, 10000), where("CODE", ComparisonOperator.EQ, (short) 40))),
                new LogicalFilter(LogicalOperator.NOT, List.of(where("NAME", ComparisonOperator.EQ, "Cedar")))))));
        // The filter value need not match the column's Java type: a Long is compared with the
        // Integer POP column and a Float with the Float AREA column.
        assertEquals(List.of("5"), keys(towns, where("POP", ComparisonOperator.EQ, 8000L)));
        assertEquals(List.of("1", "2", "4"), keys(towns, where("AREA", ComparisonOperator.GT, 3.0f)));
        assertEquals(List.of("2"), keys(towns, where("DENSITY", ComparisonOperator.LT, 500.0)));
        // Both MIDateTime and MIDate are accepted for the date-time column; before 2000-01-01 only
        // key 2, founded 1999-12-31 23:59:59, matches.
        assertEquals(List.of("1", "4", "5"), keys(towns, where("FOUNDED", ComparisonOperator.GE, MIDateTime.fromISO8601FormattedString("2001-05-17T08:30:00"))));
        assertEquals(List.of("2"), keys(towns, where("FOUNDED", ComparisonOperator.LT, MIDate.fromISO8601FormattedString("2000-01-01"))));
    }

    @Test
    void searchByKey()
    {
        // A KeyFilter selects rows by IntegerKey, which matches the OBJECTID value, here key 3.
        final List<IKey> key = List.of(IntegerKey.valueOf(3));
        assertEquals(List.of("3"), keys(open("sample.gdb/towns"), new KeyFilter(key)));
    }

    @Test
    void searchInEnvelope()
    {
        final GeodatabaseTable streets = open("sample.gdb/Transport/streets");
        // The box covering longitudes 0 to 11 and latitudes 50 to 54 holds towns 3 and 5 of the
        // five, whose extent runs to 10 and 53.5.
        assertEquals(List.of("3", "5"), keys(open("sample.gdb/towns"), inside(0, 50, 11, 54)));
        assertEquals(List.of("1", "2"), keys(streets, inside(-2, 51.9, -1, 52.5)));
        // An envelope ANDed with an attribute test narrows the rows to both, while an envelope
        // under OR is refused with UnsupportedOperationException when the search runs.
        assertEquals(List.of("2"), keys(streets, LogicalFilter.andFilter(List.of(inside(-2, 51.9, -1, 52.5), where("NAME", ComparisonOperator.EQ, "Mill Lane")))));
        assertThrows(UnsupportedOperationException.class, () -> keys(streets,
                new LogicalFilter(LogicalOperator.OR, List.of(inside(-2, 51.9, -1, 52.5), where("NAME", ComparisonOperator.EQ, "Mill Lane")))));
    }

    @Test
    void searchWithSelectList()
    {
        // The select list returns OBJECTID and NAME under the alias TOWN, in that order. The CODE
        // = 10 filter leaves only key 1. The key still comes from OBJECTID, and attribute 1 holds
        // the aliased NAME.
        final ICursor cursor = open("sample.gdb/towns").search(new FilterSearch(
                new SelectList(List.of(new QueryAttribute("OBJECTID"), new QueryAttribute("NAME", "TOWN"))), where("CODE", ComparisonOperator.EQ, (short) 10)));
        assertEquals(List.of("OBJECTID", "TOWN"), List.of(cursor.getAttributeDefinitions().get(0).getName(), cursor.getAttributeDefinitions().get(1).getName()));
        final IFeature feature = cursor.next();
        assertEquals(IntegerKey.valueOf(1), feature.getKey());
        assertEquals("Alpha Town", feature.getAttribute(1));
        assertFalse(cursor.hasNext());
    }

    @Test
    void aggregate()
    {
        final GeodatabaseTable towns = open("sample.gdb/towns");
        // Each operation becomes one attribute of a single result row, in list order: a, s, d, n.
        // COUNT_ALL needs no attribute name.
        final List<AggregationOperation> operations = List.of(
                new AggregationOperation(AggregationOperation.Function.AVG, "POP", "a"),
                new AggregationOperation(AggregationOperation.Function.SUM, "POP", "s"),
                new AggregationOperation(AggregationOperation.Function.STD_DEV, "POP", "d"),
                new AggregationOperation(AggregationOperation.Function.COUNT_ALL, null, "n"));
        final IFeature all = read(towns.search(new AggregatingSearch(operations, null))).get(0);
        // SUM is 79500 while AVG is 19875, which is 79500 / 4 rather than / 5. AVG therefore
        // divides by the four towns that have a POP value, while COUNT_ALL counts all five rows.
        assertEquals(List.of(19875.0, 79500.0, 5), List.of(all.getAttribute(0), all.getAttribute(1), all.getAttribute(3)));
        assertEquals(21495.64, (Double) all.getAttribute(2), 0.01);
        final IFeature filtered = read(towns.search(new AggregatingSearch(operations, where("CODE", ComparisonOperator.GE, (short) 20)))).get(0);
        assertEquals(List.of(4750.0, 3), List.of(filtered.getAttribute(0), filtered.getAttribute(3)));
        // Aggregation takes an envelope filter too: the same box as in searchInEnvelope keeps
        // towns 3 and 5, so COUNT_ALL gives 2 and AVG gives 14000.
        final IFeature inside = read(towns.search(new AggregatingSearch(operations, inside(0, 50, 11, 54)))).get(0);
        assertEquals(List.of(14000.0, 2), List.of(inside.getAttribute(0), inside.getAttribute(3)));
    }

    @Test
    void refusals()
    {
        final GeodatabaseTable towns = open("sample.gdb/towns");
        // A search type the table does not know, any write, legend metadata and setting a default
        // view are all refused. Once the table is closed, searching and iterating both fail with
        // IllegalStateException.
        assertThrows(UnsupportedOperationException.class, () -> towns.search(new ISearch() { }));
        assertThrows(UnsupportedOperationException.class, () -> towns.insert((IFeature) null));
        assertThrows(UnsupportedOperationException.class, () -> towns.getLegendMetadata("NAME", null));
        assertThrows(UnsupportedOperationException.class, () -> towns.getMetadata().setDefaultView("SHAPE", null));
        towns.close();
        assertThrows(IllegalStateException.class, () -> towns.search(FilterSearch.searchALL()));
        assertThrows(IllegalStateException.class, towns::iterator);
    }

    @Test
    void changeTracking() throws IOException
    {
        // Works on its own copy and its own definition, so the touched file and the source closed
        // at the end are separate from the shared ones.
        final Path folder = Files.createDirectory(s_dir.resolve("changed"));
        copy(folder);
        final GeodatabaseDataSource source = PROVIDER.openDataSource(PROVIDER.createDataSourceDefinition(folder.toString()));
        // The same table path opened with volatile true and with volatile false gives two tables
        // that track changes differently.
        final IDataSourceTable volatileTable = source.openTable(new GeodatabaseTableDefinition("sample.gdb/towns", null, true, null));
        final IDataSourceTable fixedTable = source.openTable(new GeodatabaseTableDefinition("sample.gdb/towns", null, false, null));
        final ICursor cursor = volatileTable.search(FilterSearch.searchALL());
        assertFalse(volatileTable.isModified());
        final Path timestamps = folder.resolve("sample.gdb/timestamps");
        // Pushing the .gdb's timestamps file forward by 10000 ms is what counts as a change. Only
        // the volatile table reports it, and a cursor opened on that table before the change
        // refuses next with IllegalStateException.
        Files.setLastModifiedTime(timestamps, FileTime.fromMillis(Files.getLastModifiedTime(timestamps).toMillis() + 10000));
        assertTrue(volatileTable.isModified());
        assertFalse(fixedTable.isModified());
        assertThrows(IllegalStateException.class, cursor::next);
        source.close();
    }

    @Test
    void tableDefinitionHandler() throws IOException
    {
        // The handler opens tables both from the folder definition and from a definition inside
        // the .gdb. It returns null rather than throwing for a folder without a geodatabase.
        final IFileTableDefinitionHandler handler = ServiceLoader.load(IFileTableDefinitionHandler.class).iterator().next();
        assertEquals(5, handler.openTable(s_definition, new GeodatabaseTableDefinition("sample.gdb/towns", null)).getMetadata().getCount());
        final GeodatabaseDataSourceDefinition inside = PROVIDER.createDataSourceDefinition(s_dir.resolve("sample.gdb").toString());
        assertEquals(3, handler.openTable(inside, new GeodatabaseTableDefinition("Transport/streets", null)).getMetadata().getCount());
        final Path plain = Files.createDirectories(s_dir.resolve("plain"));
        assertNull(handler.openTable(PROVIDER.createDataSourceDefinition(plain.toString()), new GeodatabaseTableDefinition("towns", null)));
    }

    @Test
    void connectionBrowsing()
    {
        // The browser accepts paths that contain a .gdb, whether the database itself or a table
        // inside a dataset, and rejects paths without one.
        final IConnectionBrowser browser = ServiceLoader.load(IConnectionBrowserFactory.class).iterator().next().create(null);
        final IConnection connection = () -> s_definition;
        assertTrue(browser.supports(connection, "sample.gdb"));
        assertTrue(browser.supports(connection, "sample.gdb/Transport/streets"));
        assertFalse(browser.supports(connection, "elsewhere/towns"));
        final IConnectionBrowserNode database = browser.browse(connection, "sample.gdb", false);
        final List<String> paths = new ArrayList<>();
        for (final IConnectionBrowserNode child : database.getChildren())
        {
            assertTrue(child.isLeaf());
            paths.add(child.getPath());
        }
        // Tables inside a dataset appear as leaf children with the dataset in their path; the
        // dataset itself is not a separate node.
        assertEquals(List.of("sample.gdb/towns", "sample.gdb/Transport/streets"), paths);
        final IConnectionBrowserNode table = browser.browse(connection, "sample.gdb/Transport/streets", true);
        final Map<String, Object> details = new HashMap<>();
        table.collectDetails(details);
        assertEquals(true, details.get("hasKnownCoordSys"));
        // A table node can be cast to IConnectionBrowserNodeWithDataSource and opened directly,
        // giving the three streets rows.
        final IDataSourceTable opened = ((IConnectionBrowserNodeWithDataSource) table).getPotentialDataSourceTable().getDataSourceTable();
        assertEquals(3, opened.getMetadata().getCount());
    }

    @Test
    void processIsolation()
    {
        // Asks for process isolation with a 64 MB heap limit, then lists the tables directly from
        // the .gdb folder. The listing uses backslash paths with a leading backslash.
        final GeodatabaseIsolationSettings settings = new GeodatabaseIsolationSettings();
        settings.setJVMArgs(List.of("-Xmx64m"));
        GeodatabaseDataProvider.useProcessIsolation(settings);
        assertEquals(List.of("\\towns", "\\Transport\\streets"), GeodatabaseAPIHelper.listTables(s_dir.resolve("sample.gdb").toString()));
    }

    @Test
    void pathUtilities()
    {
        // The database part ends at the .GDB component, matched case-insensitively. The table path
        // switches to backslashes, and the dataset is wrapped in slashes.
        final String path = "data/x.GDB/Transport/streets";
        assertEquals("data/x.GDB", GeodatabaseTableUtilities.getDatabasePath(path));
        assertEquals("\\Transport\\streets", GeodatabaseTableUtilities.getTablePath(path));
        assertEquals("/Transport/", GeodatabaseTableUtilities.getDataset(path));
        // With a dataset named like its table, getDataset still returns the middle component, here
        // "/streets/".
        assertEquals("/streets/", GeodatabaseTableUtilities.getDataset("x.gdb/streets/streets"));
        assertEquals("streets", GeodatabaseTableUtilities.getTableName(path));
    }
}
