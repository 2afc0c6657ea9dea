/*
 * Describes a read-only geodatabase table through the framework's table metadata contract. The
 * constructor works out the primary key and the default geometry's envelope and default view. It
 * hands these, with the attribute definitions, indexes and record count, to a
 * TableMetadataDelegate, which answers most later queries. Geometry-kind queries come from the
 * single geometry type given at construction, whatever attribute name is asked about. Removing,
 * updating and setting a default view are refused.
 */
package com.zalberio.midev.dp.geodatabase;

import com.zalberio.midev.dp.common.AbstractTableMetadata;
import com.zalberio.midev.dp.common.ColumnHint;
import com.zalberio.midev.feature.KeyType;
import com.zalberio.midev.feature.PrimaryKeyMetadata;
import com.zalberio.midev.feature.impl.AttributeDefinitionFactory;
import com.zalberio.midev.feature.util.AttributeDefinitionCollection;
import com.zalberio.midev.feature.util.FeatureUtilities;
import com.zalberio.midev.geometry.Envelope;
import com.zalberio.midev.geometry.GeometryType;
import com.zalberio.midev.io.CharSet;
import com.zalberio.midev.language.ILanguage;
import com.zalberio.midev.language.ILanguageCapabilities;
import com.zalberio.midev.type.MVL;
import com.zalberio.midev.util.TableMetadataDelegate;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.map.CaseInsensitiveMap;

public final class GeodatabaseTableMetadata extends AbstractTableMetadata
{
    /**
     * Holds everything built in the constructor; index, charset, count, envelope, default view,
     * attribute and primary key queries are all forwarded to it.
     */
    private final TableMetadataDelegate m_delegate;
    /**
     * One geometry type for the whole table, used for every geometry attribute name and driving
     * each has...Geometries answer.
     */
    private final GeometryType m_geometryType;

    public GeodatabaseTableMetadata(
            final String name,
            final AttributeDefinitionCollection attributeDefinitions,
            final List<String> indexes,
            final Envelope extent,
            final GeometryType geometryType,
            final int recordCount,
            final List<ColumnHint> columnHints)
    {
        super(true, name, Collections.emptyMap());

        // Configure primary key.
        final String primaryKeyName = FeatureAttributeUtilities.getPrimaryKeyName(attributeDefinitions);
        final PrimaryKeyMetadata primaryKeyMetadata;
        // A primary key exists only when the attribute definitions name one. It is then described
        // as an implicit key with a freshly built integer definition under that name, not with the
        // definition taken from the collection.
        if (primaryKeyName != null) {
            primaryKeyMetadata = PrimaryKeyMetadata.create(
                    KeyType.IMPLICIT,
                    AttributeDefinitionFactory.createIntegerAttributeDefinition(
                    primaryKeyName,
                    false,
                    true,
                    true));
        } else {
            // Without a key name, the table reports no primary key.
            primaryKeyMetadata = PrimaryKeyMetadata.NONE;
        }

        // Configure geometry extent.
        final String defaultGeometryName = FeatureUtilities.getDefaultGeometryName(attributeDefinitions);
        // Case-insensitive maps, so later envelope and default-view lookups match the geometry
        // attribute name in any letter case.
        final Map<String, Envelope> mapAttributeName2DefaultView = new CaseInsensitiveMap<>();
        final Map<String, Envelope> mapAttributeName2Envelope = new CaseInsensitiveMap<>();
        // A column hint for the default geometry replaces the extent argument entirely.
        final ColumnHint geometryColumnHint = ColumnHint.getColumnHint(columnHints, defaultGeometryName);
        if (geometryColumnHint != null) {
            final Envelope defaultView = geometryColumnHint.getDefaultView();
            final Envelope envelope = geometryColumnHint.getExtents();
            // Each hint value is stored only when non-null. A hint with null extents therefore
            // leaves no envelope entry, even when a non-null extent was passed in.
            if (envelope != null) {
                mapAttributeName2Envelope.put(defaultGeometryName, envelope);
            }
            if (defaultView != null) {
                mapAttributeName2DefaultView.put(defaultGeometryName, defaultView);
            }
        } else {
            // Without a hint, the passed extent becomes the envelope and no default view is
            // recorded.
            mapAttributeName2Envelope.put(defaultGeometryName, extent);
        }

        // Configure geometry type.
        m_geometryType = geometryType;

        // Configure table metadata.
        m_delegate =
                new TableMetadataDelegate(
                        name,
                        attributeDefinitions,
                        primaryKeyMetadata,
                        null,
                        indexes,
                        Collections.emptyMap(),
                        mapAttributeName2Envelope,
                        mapAttributeName2DefaultView,
                        recordCount);
    }

    /**
     * Rows can neither be removed nor updated, matching isReadOnly returning true.
     */
    @Override
    public boolean supportsRemove()
    {
        return false;
    }

    @Override
    public boolean supportsUpdate()
    {
        return false;
    }

    @Override
    public boolean isReadOnly()
    {
        return true;
    }

    @Override
    public Map<ILanguage, ILanguageCapabilities> getSupportedLanguages()
    {
        // Languages come from the shared provider instance, so every table of this provider
        // reports the same set.
        return GeodatabaseDataProvider.getInstance().getLanguages();
    }

    @Override
    public boolean isIndexed(final String attributeName)
    {
        return m_delegate.isIndexed(attributeName);
    }

    @Override
    public CharSet getCharSet(final String attributeName)
    {
        return m_delegate.getCharSet(attributeName);
    }

    @Override
    public void setDefaultView(String geometryAttributeName, Envelope view)
    {
        // Default views are fixed at construction, so any call throws.
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean isCountKnown()
    {
        return m_delegate.isCountKnown();
    }

    @Override
    public long getCount()
    {
        return m_delegate.getCount();
    }

    @Override
    public Envelope getEnvelope(final String geometryAttributeName)
    {
        return m_delegate.getEnvelope(geometryAttributeName);
    }

    @Override
    public Envelope getDefaultView(final String geometryAttributeName)
    {
        return m_delegate.getDefaultView(geometryAttributeName);
    }

    @Override
    public boolean isPredominantGeometryTypeKnown(String geometryAttributeName)
    {
        // Always known, because the type is given up front; the attribute name is not consulted.
        return true;
    }

    @Override
    public GeometryType getPredominantGeometryType(final String geometryAttributeName)
    {
        return m_geometryType;
    }

    @Override
    public MVL hasPointGeometries(final String geometryAttributeName)
    {
        // Only POINT and MULTI_POINT answer TRUE; every other type answers FALSE rather than an
        // unknown value. A null m_geometryType makes this switch, like the two below, throw
        // NullPointerException.
        switch (m_geometryType) {
            case POINT:
            case MULTI_POINT:
                return MVL.TRUE;
            default:
                return MVL.FALSE;
        }
    }

    @Override
    public MVL hasLineGeometries(final String geometryAttributeName)
    {
        // TRUE only for LINE_STRING and MULTI_CURVE. For example, a POLYGON table answers FALSE
        // here and TRUE in hasAreaGeometries.
        switch (m_geometryType) {
            case LINE_STRING:
            case MULTI_CURVE:
                return MVL.TRUE;
            default:
                return MVL.FALSE;
        }
    }

    @Override
    public MVL hasAreaGeometries(final String geometryAttributeName)
    {
        // TRUE only for POLYGON and MULTI_POLYGON.
        switch (m_geometryType) {
            case POLYGON:
            case MULTI_POLYGON:
                return MVL.TRUE;
            default:
                return MVL.FALSE;

        }
    }

    @Override
    public MVL hasTextGeometries(final String geometryAttributeName)
    {
        // Text geometry is never reported for this table, whatever its geometry type.
        return MVL.FALSE;
    }

    @Override
    public AttributeDefinitionCollection getAttributeDefinitions()
    {
        return m_delegate.getAttributeDefinitions();
    }

    @Override
    public PrimaryKeyMetadata getPrimaryKeyMetadata()
    {
        return m_delegate.getPrimaryKeyMetadata();
    }
}
