/*
 * Opens one table of a file geodatabase as a read-only data source table and runs searches against
 * it. The constructor splits the table name into database and table paths and obtains a table
 * helper for them. It collects coordinate system, bounds, indexed columns, row count, geometry
 * type and attribute definitions into metadata kept by a DataSourceTableSupport. search turns a
 * filter or aggregating search into a select list, a where clause and an optional search
 * rectangle, passes them to the helper, and wraps the returned rows in cursors. Inserts and legend
 * requests throw UnsupportedOperationException, and modification is tracked only for volatile
 * definitions.
 */
package com.zalberio.midev.dp.geodatabase;

import com.zalberio.midev.cache.ICacheable;
import com.zalberio.midev.coordsys.CoordSys;
import com.zalberio.midev.data.CursorProperties;
import com.zalberio.midev.data.DataSourceTableSupport;
import com.zalberio.midev.data.FailFastCursor;
import com.zalberio.midev.data.ICursor;
import com.zalberio.midev.data.IDataSource;
import com.zalberio.midev.data.IDataSourceTable;
import com.zalberio.midev.data.IDataSourceTableListener;
import com.zalberio.midev.data.LegendMetadata;
import com.zalberio.midev.dp.file.FileDataSourceDefinition;
import com.zalberio.midev.dp.geodatabase.api.FieldInfo;
import com.zalberio.midev.feature.IFeature;
import com.zalberio.midev.feature.IFeatureCollection;
import com.zalberio.midev.feature.IFeatureIterator;
import com.zalberio.midev.feature.IKey;
import com.zalberio.midev.geometry.Envelope;
import com.zalberio.midev.geometry.GeometryType;
import com.zalberio.midev.geometry.SpatialInfo;
import com.zalberio.midev.io.IsModifiedFileHelper;
import com.zalberio.midev.language.ISearch;
import com.zalberio.midev.language.aggregation.AggregatingSearch;
import com.zalberio.midev.language.filter.FilterSearch;
import com.zalberio.midev.language.filter.IFilter;
import com.zalberio.midev.language.filter.QueryAttribute;
import com.zalberio.midev.util.AttributeDefinitionFilterUtilities;
import com.zalberio.midev.util.DoubleRect;
import com.zalberio.midev.util.MappedCursor;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class GeodatabaseTable implements IDataSourceTable, ICacheable {

    private static final Logger LOG = LoggerFactory.getLogger(GeodatabaseTable.class);
    private final DataSourceTableSupport m_tableSupport;
    private final String m_tableName;
    private final IsModifiedFileHelper m_isModifiedFileHelper;
    private final GeodatabaseTableHelper m_tableHelper;

    GeodatabaseTable(GeodatabaseTableDefinition tableDefinition, GeodatabaseDataSource dataSource) {

        // The cast requires the data source definition to be a FileDataSourceDefinition; its
        // directory is the parent that the table name is resolved against.
        FileDataSourceDefinition dsd = (FileDataSourceDefinition) dataSource.getDefinition();
        File parent = dsd.getConnectionDefinition().getDirectory();
        String fullPath = tableDefinition.getName();

        String databasePath = GeodatabaseTableUtilities.getDatabasePath(parent, fullPath);
        m_tableName = GeodatabaseTableUtilities.getTablePath(fullPath);
        // The helper is closed in close(), and also just below when no coordinate system is found,
        // so a failed constructor does not leave it open.
        m_tableHelper = GeodatabaseAPIHelper.getTableHelper(databasePath, m_tableName, tableDefinition.isVolatile());
        if (LOG.isDebugEnabled()) {
            LOG.debug("GeodatabaseTable [" + databasePath + m_tableName);
        }

        // Get the coordinate system, if any
        CoordSys coordsys = tableDefinition.getCoordSys();
        // A coordinate system on the table definition takes precedence. Only when it is null is
        // the one parsed from the geodatabase used, and if that is null too, construction fails
        // with a RuntimeException.
        if (coordsys == null) {
            coordsys = m_tableHelper.getCoordSys();
            if (coordsys == null) {
                m_tableHelper.close();
                throw new RuntimeException("Could not identify the CoordSys.");
            }
        }

        SpatialInfo spatialInfo = SpatialInfo.create(coordsys);
        //now create metadata...

        //metadata 1 selecting the bounds
        //fetch the bounds from the API if available, othewise use the coordsys bounds
        DoubleRect bounds = null;
        double[] extent = m_tableHelper.getExtent();
        // The four extent values go to DoubleRect in array order. A null extent leaves bounds
        // null, and the coordinate system's MBR is used instead.
        if (extent != null) {
            bounds = new DoubleRect(extent[0], extent[1], extent[2], extent[3]);
        }
        if (bounds == null) {
            //bounds was unavailable, default to the coordsys default
            bounds = coordsys.getMBR();
        }
        //metadata 2 find the valid indexed columns
        List<String> indexedColumns = m_tableHelper.getIndexedColumns();
        //metadata 3 find out how much data we have
        int rowCount = m_tableHelper.getRowCount();
        //metadata 4 find out what geometry type is supported
        GeometryType geometryType = m_tableHelper.getGeometryType();
        //metadata 5 use the table define applying specified hints to create IAttributeDefinition objects
        FieldInfo fieldInfo = m_tableHelper.getFieldInfo();
        //putting it all together in a meta data instance.
        GeodatabaseTableMetadata metadata = new GeodatabaseTableMetadata(
                tableDefinition.getName(),
                FeatureAttributeUtilities.buildAttributeDefinitions(fieldInfo, spatialInfo, tableDefinition.getHints()),
                indexedColumns,
                new Envelope(bounds, spatialInfo),
                geometryType,
                rowCount,
                tableDefinition.getHints()
                );

        // This metadata, including attribute definitions built with the spatial info and column
        // hints, is what each search hands to its ResultSetCursor.
        m_tableSupport = new DataSourceTableSupport(dataSource, tableDefinition, metadata, LOG);
        m_isModifiedFileHelper = new IsModifiedFileHelper();
        // The timestamps file in the database directory is the file that isModified watches.
        m_isModifiedFileHelper.register(new File(databasePath, "timestamps"));
    }

    @Override
    public GeodatabaseTableDefinition getDefinition() {
        return (GeodatabaseTableDefinition) m_tableSupport.getTableDefinition();
    }

    @Override
    public IDataSource getDataSource() {
        return m_tableSupport.getDataSource();
    }

    @Override
    public GeodatabaseTableMetadata getMetadata() {
        return (GeodatabaseTableMetadata) m_tableSupport.getTableMetadata();
    }

    @Override
    public ICursor search(ISearch search) {
        // Delegates with no cursor properties.
        return search(search, null);
    }

    @SuppressWarnings("ConstantConditions")
    public ICursor search(ISearch search, Map<CursorProperties, Object> cursorProperties) {
        // Fails on a closed table before any query text is built.
        m_tableSupport.assertNotClosed();

        String selectClause = null;
        String whereClause = null;

        double[] searchRect = null;

        if (search instanceof FilterSearch) {
            FilterSearch filterSearch = (FilterSearch) search;

            //build the select clause from the attribute list
            final StringJoiner selectList = new StringJoiner(",");

            for (QueryAttribute attribute : filterSearch.getSelectList()) {
                selectList.add(attribute.getAttributeName());
            }
            // An empty select list becomes "*". For example, no attributes gives "*", while Name
            // and Pop give "Name,Pop".
            if (selectList.length() == 0) {
                selectList.add("*");
            }
            selectClause = selectList.toString();

            //build filter clause from the filter
            if (filterSearch.getFilter() != null) {
                IFilter filter = filterSearch.getFilter();
                // For a filter search the envelope is built whenever a filter exists, whereas the
                // aggregating branch builds it only when the filter is spatial.
                searchRect = GeodatabaseFilterToSQL.buildEnvelope(filter, m_tableSupport.getTableMetadata());
                whereClause = GeodatabaseFilterToSQL.buildWhereClause(filter, m_tableSupport.getTableMetadata());
            }
        } else if (search instanceof AggregatingSearch) {
            //handle aggregations...
            final AggregatingSearch aggregatingSearch = (AggregatingSearch) search;
            // In an aggregating search, the select clause comes entirely from the requested
            // aggregations rather than from a select list.
            selectClause = GeodatabaseFilterToSQL.buildSelectClause(aggregatingSearch);
            if (aggregatingSearch.getFilter() != null) {
                whereClause = GeodatabaseFilterToSQL.buildWhereClause(aggregatingSearch.getFilter(), m_tableSupport.getTableMetadata());
                if (aggregatingSearch.getFilter().isSpatial()) {
                    searchRect = GeodatabaseFilterToSQL.buildEnvelope(aggregatingSearch.getFilter(), m_tableSupport.getTableMetadata());
                }
            }
        } else {
            // Any other kind of search is rejected before the helper is called.
            throw new UnsupportedOperationException("Search \"" + search.getClass() + "\" is not supported");
        }
        // The logged SQL is only a readable rendering, since the helper receives select, where and
        // rectangle as separate arguments. For example, "*", "Pop > 10" and rectangle 0,0,1,1 on
        // table t log SELECT * FROM "t" WHERE Pop > 10 AND Shape intersects MI_BOX(0.0, 0.0, 1.0,
        // 1.0).
        if (LOG.isDebugEnabled()) {
            StringBuilder msg = new StringBuilder();
            msg.append("SELECT ").append(selectClause).append(" FROM \"").append(m_tableName).append("\"");
            if (whereClause != null) {
                msg.append(" WHERE ").append(whereClause);
            }

            if (searchRect != null) {
                // " WHERE " is found only if a where clause was appended above, so the spatial
                // condition is joined with AND or starts the WHERE part.
                if (msg.indexOf(" WHERE ") > 0) {
                    msg.append(" AND ");
                } else {
                    msg.append(" WHERE ");
                }
                msg.append("Shape intersects MI_BOX(").append(searchRect[0]).append(", ").append(searchRect[1]).append(", ").append(searchRect[2]).append(", ").append(searchRect[3]).append(")");
            }
            LOG.debug(msg.toString());
        }
        // The cursor below wraps this row set helper together with the table metadata.
        GeodatabaseRowSetHelper resultSet = m_tableHelper.search(selectClause, whereClause, searchRect);
        ICursor cursor = new ResultSetCursor(resultSet, (GeodatabaseTableMetadata) m_tableSupport.getTableMetadata());
        // Only filter searches with aliases get a MappedCursor, which renames the cursor's
        // attribute definitions to the aliases; aggregating searches are never mapped.
        if (search instanceof FilterSearch && ((FilterSearch) search).getSelectList().containsAlias()) {
            cursor = new MappedCursor(cursor,
                    AttributeDefinitionFilterUtilities.createRenameAttributeDefinitionFilter(((FilterSearch) search).getSelectList(), cursor.getAttributeDefinitions())
            );
        }
        // The outermost wrapper is handed this table as well as the cursor.
        return new FailFastCursor(this, cursor);

    }

    public void close() {
        try {
            // Errors closing the helper are swallowed, so the table support is still closed and
            // the debug message still logged.
            m_tableHelper.close();
        } catch (Exception ignore) {}

        m_tableSupport.close(this);
        if (LOG.isDebugEnabled()) {
            LOG.debug(m_tableName + " is closed.");
        }
    }

    public boolean isClosed() {
        return m_tableSupport.isClosed();
    }

    public void add(IDataSourceTableListener listener) {
        m_tableSupport.add(listener);
    }

    public void remove(IDataSourceTableListener listener) {
        m_tableSupport.remove(listener);
    }

    public LegendMetadata getLegendMetadata(String descriptionColumn, Envelope view) {
        throw new UnsupportedOperationException();
    }

    public IKey insert(IFeature feature) {
        throw new UnsupportedOperationException();
    }

    public List<IKey> insert(IFeatureCollection featureCollection) {
        throw new UnsupportedOperationException();
    }

    public List<IKey> insert(IFeatureCollection featureCollection, int commitInterval) {
        throw new UnsupportedOperationException();
    }

    /**
     * Checks the closed state first, then always reports false.
     */
    public boolean isTransient() {
        m_tableSupport.assertNotClosed();
        return false;
    }

    public boolean isReadOnly() {
        // Always read-only, consistent with every insert method throwing
        // UnsupportedOperationException.
        m_tableSupport.assertNotClosed();
        return true;
    }

    public boolean isModified() {
        // Non-volatile definitions always report unmodified, without consulting the timestamps
        // file.
        if (getDefinition().isVolatile()) {
            return m_isModifiedFileHelper.isModified();
        } else {
            return false;
        }
    }

    public IFeatureIterator iterator() {
        // Goes through search with searchALL, so it gets the same closed check and cursor wrapping
        // as any search.
        return search(FilterSearch.searchALL(), null);
    }
}
