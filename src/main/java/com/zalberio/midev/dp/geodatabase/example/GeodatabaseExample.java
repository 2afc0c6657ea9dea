/*
 * Opens a folder as a geodatabase data source and prints what it holds, using the first connection
 * browser factory and the first file table handler that ServiceLoader finds. The browser first
 * confirms that the given path is a geodatabase and lists its table paths. The list is then walked
 * three times: once for the paths, once for the browser details, and once to open each table
 * through the handler. For each table it prints metadata and every row, plus the rows matching an
 * optional ATTRIBUTE=VALUE equality. At the end it asks the provider for the data source of the
 * same definition and closes it.
 */
package com.zalberio.midev.dp.geodatabase.example;

import com.zalberio.midev.data.IConnection;
import com.zalberio.midev.data.IConnectionBrowser;
import com.zalberio.midev.data.IConnectionBrowserFactory;
import com.zalberio.midev.data.IConnectionBrowserNode;
import com.zalberio.midev.data.ICursor;
import com.zalberio.midev.data.IDataSourceTable;
import com.zalberio.midev.dp.file.FileDataSourceDefinition;
import com.zalberio.midev.dp.file.IFileTableDefinitionHandler;
import com.zalberio.midev.dp.geodatabase.GeodatabaseDataProvider;
import com.zalberio.midev.dp.geodatabase.GeodatabaseTableDefinition;
import com.zalberio.midev.dp.geodatabase.GeodatabaseTableMetadata;
import com.zalberio.midev.feature.IAttributeDefinition;
import com.zalberio.midev.feature.IFeature;
import com.zalberio.midev.feature.util.FeatureUtilities;
import com.zalberio.midev.language.filter.AttributeFilter;
import com.zalberio.midev.language.filter.ComparisonOperator;
import com.zalberio.midev.language.filter.FilterSearch;
import com.zalberio.midev.language.filter.SelectList;
import com.zalberio.midev.type.MIDateTime;
import com.zalberio.midev.util.DoubleRect;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.TreeMap;

/**
 * Does a host's part: finds the provider's parts through ServiceLoader, browses a .gdb and prints
 * its tables and features. Arguments: folder, name.gdb and optionally ATTRIBUTE=VALUE.
 */
public final class GeodatabaseExample
{
    private GeodatabaseExample()
    {
    }

    /**
     * args[0] is the folder the definition is built from, args[1] is a path relative to it such as
     * "sample.gdb", and args[2] is optional; fewer than two arguments fails on the array access.
     */
    public static void main(final String[] args)
    {
        final FileDataSourceDefinition definition = GeodatabaseDataProvider.getInstance().createDataSourceDefinition(args[0]);
        // The lambda hands back the one definition on every call, so the browser checks, browses
        // and opens tables against the same data source that the handler and the final close use.
        final IConnection connection = () -> definition;
        // Only the first factory found is used, and iterator().next() throws
        // NoSuchElementException if no implementation is registered on the class path.
        final IConnectionBrowser browser = ServiceLoader.load(IConnectionBrowserFactory.class).iterator().next().create(null);
        final IFileTableDefinitionHandler handler = ServiceLoader.load(IFileTableDefinitionHandler.class).iterator().next();
        if (!browser.supports(connection, args[1]))
        {
            System.out.println(args[1] + " is not a geodatabase");
            System.exit(1);
        }

        // With false the node is only listed; its children carry full paths such as
        // "sample.gdb/towns" or "sample.gdb/Transport/streets", and those paths are reused below
        // as table names.
        final List<IConnectionBrowserNode> tables = browser.browse(connection, args[1], false).getChildren();
        for (final IConnectionBrowserNode node : tables)
        {
            System.out.println("table " + node.getPath());
        }
        for (final IConnectionBrowserNode node : tables)
        {
            // A TreeMap keeps the detail keys sorted, so the printed map has a stable order from
            // run to run.
            final Map<String, Object> details = new TreeMap<>();
            // Browsing one table path again with true gives a node that can report details such as
            // whether its coordinate system is known.
            browser.browse(connection, node.getPath(), true).collectDetails(details);
            System.out.println(node.getPath() + " " + details);
        }

        for (final IConnectionBrowserNode node : tables)
        {
            // Passing no coordinate system leaves it to come from the table itself.
            final IDataSourceTable table = handler.openTable(definition, new GeodatabaseTableDefinition(node.getPath(), null));
            final GeodatabaseTableMetadata metadata = (GeodatabaseTableMetadata) table.getMetadata();
            // The envelope and predominant geometry type are asked for by the name of the default
            // geometry column, so both refer to the same column.
            final String geometryName = FeatureUtilities.getDefaultGeometryName(metadata.getAttributeDefinitions());
            final DoubleRect envelope = metadata.getEnvelope(geometryName).asDoubleRect();
            final List<String> names = new ArrayList<>();
            for (final IAttributeDefinition attribute : metadata.getAttributeDefinitions())
            {
                names.add(attribute.getName());
            }
            System.out.println("\n" + node.getPath() + ": " + metadata.getCount() + " rows, "
                    + metadata.getPredominantGeometryType(geometryName) + ", "
                    + FeatureUtilities.getDefaultGeometryAttributeDefinition(metadata.getAttributeDefinitions()).getSpatialInfo().getCoordSys().getCodes()
                    + ", envelope " + envelope.getMinX() + " " + envelope.getMinY() + " " + envelope.getMaxX() + " " + envelope.getMaxY()
                    + "\n" + names);
            print(table.search(FilterSearch.searchALL()));
            if (args.length > 2)
            {
                // The limit of 2 keeps any later '=' in the value, so "NAME=a=b" compares NAME
                // with "a=b".
                final String[] equality = args[2].split("=", 2);
                // The attribute is matched case-insensitively, and tables without it are skipped
                // silently rather than searched with a filter they would refuse.
                if (names.stream().anyMatch(equality[0]::equalsIgnoreCase))
                {
                    System.out.println(node.getPath() + " where " + args[2] + ":");
                    print(table.search(new FilterSearch(new SelectList(Collections.emptyList()),
                            new AttributeFilter(equality[0], ComparisonOperator.EQ, parse(equality[1])))));
                }
            }
        }
        GeodatabaseDataProvider.getInstance().openDataSource(definition).close();
    }

    /**
     * Picks the narrowest type the text parses as: "1500" gives Integer 1500, "3.25" gives Double
     * 3.25, "5000000000" overflows Integer and gives Double 5.0E9, and "Cedar" stays a String.
     */
    private static Object parse(final String value)
    {
        try
        {
            return Integer.valueOf(value);
        }
        catch (final NumberFormatException notInteger)
        {
            try
            {
                return Double.valueOf(value);
            }
            catch (final NumberFormatException notNumber)
            {
                return value;
            }
        }
    }

    /**
     * Drains the cursor, printing each feature's key and its values in attribute order. Date-time
     * values are formatted to a fixed pattern and all other values print with their own toString.
     * The cursor is disposed only after the last row.
     */
    private static void print(final ICursor cursor)
    {
        while (cursor.hasNext())
        {
            final IFeature feature = cursor.next();
            final List<Object> values = new ArrayList<>();
            // The index i walks the cursor's attribute definitions, so the values follow the
            // cursor's column order, including any selection made by the search.
            for (int i = 0; i < cursor.getAttributeDefinitions().size(); i++)
            {
                final Object value = feature.getAttribute(i);
                values.add(value instanceof MIDateTime ? ((MIDateTime) value).toString("yyyy-MM-dd HH:mm:ss") : value);
            }
            System.out.println(feature.getKey() + " " + values);
        }
        cursor.dispose();
    }
}
