/*
 * Forward-only cursor over the rows of one geodatabase search. The constructor builds attribute
 * definitions from the row set's own fields, using the spatial info of the table's default
 * geometry. It then reads one feature ahead. hasNext reports whether that buffered feature exists,
 * and next hands it out while fetching the following one. Dispose closes the row set once; most
 * other calls first check disposal through CursorSupport.
 */
package com.zalberio.midev.dp.geodatabase;

import com.zalberio.midev.data.ICursor;
import com.zalberio.midev.data.TableMetadata;
import com.zalberio.midev.feature.IFeature;
import com.zalberio.midev.feature.IFeatureMetadata;
import com.zalberio.midev.feature.IGeometryAttributeDefinition;
import com.zalberio.midev.feature.PrimaryKeyMetadata;
import com.zalberio.midev.feature.util.AttributeDefinitionCollection;
import com.zalberio.midev.feature.util.FeatureUtilities;
import com.zalberio.midev.geometry.SpatialInfo;
import com.zalberio.midev.util.CursorSupport;

import java.util.NoSuchElementException;

public final class ResultSetCursor implements ICursor
{
    /**
     * Tracks the disposed flag, and its assert calls guard the public methods below.
     */
    private final CursorSupport m_cursorSupport = new CursorSupport(this);

    private final GeodatabaseRowSetHelper m_resultSet;
    private final AttributeDefinitionCollection m_attributeDefs;
    private final IFeatureMetadata m_featureMetadata;
    private final SpatialInfo m_spatialInfo;
    /**
     * Position of the primary key within m_attributeDefs, passed to the row set for each feature
     * it builds.
     */
    private final int m_keyIndex;
    /**
     * One-feature look-ahead; null means the row set has no more rows.
     */
    private IFeature m_nextFeature;

    public ResultSetCursor(final GeodatabaseRowSetHelper resultSet, final GeodatabaseTableMetadata tableMetadata)
    {
        // Configure members.
        m_resultSet = resultSet;

        // Configure geometry attribute definition.
        final IGeometryAttributeDefinition geomAttributeDef = FeatureUtilities.getDefaultGeometryAttributeDefinition(
                tableMetadata.getAttributeDefinitions());
        // A table without a default geometry gives null spatial info, which is passed on as is.
        if (geomAttributeDef != null) {
            m_spatialInfo = geomAttributeDef.getSpatialInfo();
        } else {
            m_spatialInfo = null;
        }

        // Configure meta-data.
        m_attributeDefs = FeatureAttributeUtilities.buildAttributeDefinitions(
                m_resultSet.getFieldInfo(),
                m_spatialInfo,
                null);
        // The definitions come from the row set's fields, not the table's, so they match the
        // columns the search actually selected.
        final TableMetadata.Builder builder = new TableMetadata.Builder(m_attributeDefs);
        final String pkName = FeatureAttributeUtilities.getPrimaryKeyName(m_attributeDefs);
        // The table's key metadata is kept only while the selected columns still include a key
        // column; a search that leaves it out gets NONE.
        if (pkName != null) {
            builder.setPrimaryKeyMetadata(tableMetadata.getPrimaryKeyMetadata());
        } else {
            builder.setPrimaryKeyMetadata(PrimaryKeyMetadata.NONE);
        }
        m_featureMetadata = builder.build();
        m_keyIndex = FeatureAttributeUtilities.getPrimaryKeyIndex(m_attributeDefs);

        // Retrieve first feature.
        m_nextFeature = _next();
    }

    @Override
    public AttributeDefinitionCollection getAttributeDefinitions()
    {
        return m_attributeDefs;
    }

    @Override
    public boolean hasNext()
    {
        m_cursorSupport.assertNotDisposed();
        return m_nextFeature != null;
    }

    @Override
    public IFeature next()
    {
        m_cursorSupport.assertNotDisposed();
        // hasNext repeats the disposal check; on an exhausted cursor this throws
        // NoSuchElementException.
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        final IFeature result = m_nextFeature;
        // Fetching ahead before returning keeps hasNext in step with the row after the one handed
        // out.
        m_nextFeature = _next();
        return result;
    }

    private IFeature _next()
    {
        // Relies on nextFeature returning null once rows run out, since hasNext treats null as the
        // end.
        return m_resultSet.nextFeature(m_featureMetadata, m_spatialInfo, m_keyIndex);
    }

    @Override
    public boolean isScrollable()
    {
        m_cursorSupport.assertNotDisposed();
        return false;
    }

    @Override
    public boolean hasPrevious()
    {
        m_cursorSupport.assertNotDisposed();
        return false;
    }

    @Override
    public IFeature previous()
    {
        m_cursorSupport.assertNotDisposed();
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean isRewindable()
    {
        m_cursorSupport.assertNotDisposed();
        return false;
    }

    @Override
    public void rewind()
    {
        // Handled entirely by CursorSupport's rewindable check; no repositioning happens here.
        m_cursorSupport.assertRewindable();
    }

    @Override
    public void dispose()
    {
        // Second and later calls do nothing. A failing close is ignored and the cursor still
        // counts as disposed.
        if (!m_cursorSupport.isDisposed()) {
            try {
                m_resultSet.close();
            } catch (final Exception ex) {
                // Ignore
            }
            m_cursorSupport.setDisposed(true);
        }
    }

    @Override
    public boolean isDisposed()
    {
        // Unlike the other queries, this one does no disposal check, so it can be called after
        // dispose.
        return m_cursorSupport.isDisposed();
    }

    @Override
    public boolean isTransient()
    {
        m_cursorSupport.assertNotDisposed();
        return true;
    }
}
