/*
 * Translates query filters into the pieces a geodatabase search takes: a bounding rectangle, a SQL
 * where clause with values inlined, and a select list for aggregations. Spatial conditions go only
 * into the rectangle. buildEnvelope extracts an envelope, while buildWhereClause strips spatial
 * parts through removeSpatialFilter. It then renders the rest with the shared FilterToSQL, and
 * getBoundedSQL inlines the bound parameters.
 */
package com.zalberio.midev.dp.geodatabase;

import com.zalberio.midev.data.ITableMetadata;
import com.zalberio.midev.dp.sql.support.internal.BoundParameter;
import com.zalberio.midev.dp.sql.support.internal.FilterToSQL;
import com.zalberio.midev.dp.sql.support.internal.GenericAggregationSyntax;
import com.zalberio.midev.dp.sql.support.internal.GenericSyntaxSupport;
import com.zalberio.midev.dp.sql.support.internal.IAggregationSyntax;
import com.zalberio.midev.dp.sql.support.internal.SQLFragment;
import com.zalberio.midev.feature.util.FeatureUtilities;
import com.zalberio.midev.geometry.Envelope;
import com.zalberio.midev.geometry.GeometryUtilities;
import com.zalberio.midev.language.aggregation.AggregatingSearch;
import com.zalberio.midev.language.filter.EnvelopeFilter;
import com.zalberio.midev.language.filter.IFilter;
import com.zalberio.midev.language.filter.KeyFilter;
import com.zalberio.midev.language.filter.LogicalFilter;
import com.zalberio.midev.language.filter.LogicalOperator;
import com.zalberio.midev.util.ArgumentValidator;
import com.zalberio.midev.util.DoubleRect;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.StreamSupport;

/**
 * Creates SQL suitable for GDB SQL from Filters.
 */
final class GeodatabaseFilterToSQL
{

    /**
     * Built once and shared by all calls; the aggregation syntax on the next line renders its
     * expressions through this same converter.
     */
    private static final FilterToSQL FILTER_TO_SQL = new FilterToSQL(new GenericSyntaxSupport());
    private static final IAggregationSyntax AGGREGATION_SYNTAX = new GenericAggregationSyntax(FILTER_TO_SQL);

    // prevent instantiation
    private GeodatabaseFilterToSQL()
    {
    }

    /**
     * Returns {minX, minY, maxX, maxY} from an envelope filter, converted into the spatial info of
     * the table's default geometry column. Under an AND, operands are tried in order, recursing
     * into nested ANDs, and the first that yields a rectangle wins. An OR, any other filter, or
     * null gives null. tableMetadata must be non-null even when no envelope is found.
     */
    static double[] buildEnvelope(IFilter filter, final ITableMetadata tableMetadata)
    {
        ArgumentValidator.assertNotNullReference("tableMetadata", tableMetadata);

        double[] searchRect = null;

        if (filter instanceof LogicalFilter)
        {
            final LogicalFilter logicalFilter = (LogicalFilter) filter;
            if (LogicalOperator.AND.equals(logicalFilter.getLogicalOperator()))
            {
                for (final IFilter subFilter : logicalFilter.getOperands())
                {
                    searchRect = buildEnvelope(subFilter, tableMetadata);
                    if (searchRect != null)
                    {
                        break;
                    }
                }
            }
        }
        else if (filter instanceof EnvelopeFilter)
        {
            final EnvelopeFilter envelopeFilter = (EnvelopeFilter) filter;

            final Envelope env = GeometryUtilities.convertIfNecessary(envelopeFilter.getSearchEnvelope(),
                                                                      FeatureUtilities.getDefaultGeometryAttributeDefinition(tableMetadata.getAttributeDefinitions()).getSpatialInfo());
            final DoubleRect bounds = env.asDoubleRect();
            searchRect = new double[] {bounds.getMinX(), bounds.getMinY(), bounds.getMaxX(), bounds.getMaxY()};
        }

        return searchRect;
    }

    /**
     * A key filter becomes "OBJECTID = " followed by its first key, so key 42 gives "OBJECTID =
     * 42" and further keys are ignored. For other filters, spatial parts are removed first. Null
     * is returned when nothing non-spatial remains, as for a lone envelope filter.
     */
    static String buildWhereClause(IFilter filter, final ITableMetadata tableMetadata)
    {
        String whereClause = null;
        if (filter instanceof KeyFilter)
        {
            final KeyFilter keyFilter = (KeyFilter) filter;
            // only single keys supported
            whereClause = GeodatabaseDataProvider.PRIMARY_KEY_COLUMN_NAME + " = " + keyFilter.getKeyList().iterator().next();
        }
        else {
            filter = removeSpatialFilter(filter);
            if (filter != null)
            {
                // Bind parameter values to SQL
                final SQLFragment<BoundParameter> where = FILTER_TO_SQL.toSQL(filter, tableMetadata);
                whereClause = getBoundedSQL(where);
            }
        }
        return whereClause;
    }

    /**
     * Each select item is rendered by the aggregation syntax, and the results are joined with
     * commas and no spaces; an empty select list gives an empty string.
     */
    static String buildSelectClause(final AggregatingSearch search)
    {
        return StreamSupport.stream(search.getSelectList().spliterator(), false).map(AGGREGATION_SYNTAX::operationToSQL).collect(Collectors.joining(","));
    }

    /**
     * For a spatial AND, the spatial parts of its operands are removed in turn. A spatial filter
     * under any other operator throws, because it cannot be split. A lone spatial filter becomes
     * null, and non-spatial filters are returned unchanged.
     */
    private static IFilter removeSpatialFilter(IFilter filter)
    {
        // A non-spatial logical filter fails this test and is returned whole; only logical filters
        // that contain spatial parts are rebuilt.
        if (filter instanceof LogicalFilter && filter.isSpatial())
        {
            final LogicalFilter logicalFilter = (LogicalFilter) filter;
            if (LogicalOperator.AND.equals(logicalFilter.getLogicalOperator()))
            {
                final List<IFilter> filters = new ArrayList<>();
                for (final IFilter subFilter : logicalFilter.getOperands())
                {
                    final IFilter nonSpatial = removeSpatialFilter(subFilter);
                    if (nonSpatial != null)
                    {
                        filters.add(nonSpatial);
                    }
                }
                filter = LogicalFilter.andFilter(filters);
            }
            else
            {
                throw new UnsupportedOperationException("Spatial filter with OR operator.");
            }
        }
        else if (filter != null && filter.isSpatial())
        {
            // spatial filters are not expressed in the where clause
            filter = null;
        }

        return filter;
    }

    /**
     * Each parameter replaces the next "?" after the values already bound, so the parameters must
     * be in placeholder order. For example, "A = ? AND B = ?" with 3 and "x" becomes "A = 3 AND B =
     * 'x'".
     */
    private static String getBoundedSQL(final SQLFragment<BoundParameter> where)
    {
        String whereClause = where.getSQL();
        final StringBuilder bound = new StringBuilder();
        if (!where.getParams().isEmpty())
        {
            for (final BoundParameter param : where.getParams())
            {
                final String literal;
                // Each case turns the value into SQL literal text. Numbers and booleans use
                // String.valueOf, so a double 2.5 becomes 2.5.
                switch (param.getDataType())
                {
                    case BOOLEAN:
                        literal = String.valueOf(param.getBoolean());
                        break;
                    case SHORT_INTEGER:
                        literal = String.valueOf(param.getShort());
                        break;
                    case INTEGER:
                        literal = String.valueOf(param.getInt());
                        break;
                    case LONG_INTEGER:
                        literal = String.valueOf(param.getLong());
                        break;
                    case FLOAT:
                        literal = String.valueOf(param.getFloat());
                        break;
                    case DOUBLE:
                        literal = String.valueOf(param.getDouble());
                        break;
                    case STRING:
                        // escape quotes for SQL
                        literal = "'" + String.valueOf(param.getString()).replace("'", "''") + "'";
                        break;
                    case DATE:
                        // Date values are formatted with the pattern yyyy-MM-dd HH:mm:ss inside
                        // date '...', so any part finer than seconds is not written.
                        literal = "date '" + param.getDate().toString("yyyy-MM-dd HH:mm:ss") + "'";
                        break;
                    case DATE_TIME:
                        literal = "date '" + param.getDateTime().toString("yyyy-MM-dd HH:mm:ss") + "'";
                        break;
                    default:
                        // Any other data type aborts building the whole clause.
                        throw new UnsupportedOperationException("Unsupported data type - " + param.getDataType());
                }
                // Searches only the unbound remainder, so a "?" inside an already appended literal
                // such as 'a?b' is never taken as a placeholder.
                final int placeholder = whereClause.indexOf('?');
                bound.append(whereClause, 0, placeholder).append(literal);
                whereClause = whereClause.substring(placeholder + 1);
            }
        }
        // Appends whatever text follows the last placeholder; with no parameters the SQL is
        // returned unchanged.
        return bound.append(whereClause).toString();
    }
}
