// Stand-in for the data-access SDK: holds the common answers of a table's metadata.
package com.zalberio.midev.util;

import com.zalberio.midev.feature.PrimaryKeyMetadata;
import com.zalberio.midev.feature.util.AttributeDefinitionCollection;
import com.zalberio.midev.geometry.Envelope;
import com.zalberio.midev.io.CharSet;

import java.util.List;
import java.util.Map;

/** Fixed table metadata values that a metadata class delegates to. */
public final class TableMetadataDelegate
{
    private final AttributeDefinitionCollection m_attributeDefinitions;
    private final PrimaryKeyMetadata m_primaryKeyMetadata;
    private final CharSet m_defaultCharSet;
    private final List<String> m_indexes;
    private final Map<String, CharSet> m_charSets;
    private final Map<String, Envelope> m_envelopes;
    private final Map<String, Envelope> m_defaultViews;
    private final long m_count;

    public TableMetadataDelegate(
            final String name,
            final AttributeDefinitionCollection attributeDefinitions,
            final PrimaryKeyMetadata primaryKeyMetadata,
            final CharSet defaultCharSet,
            final List<String> indexes,
            final Map<String, CharSet> charSets,
            final Map<String, Envelope> envelopes,
            final Map<String, Envelope> defaultViews,
            final long count)
    {
        m_attributeDefinitions = attributeDefinitions;
        m_primaryKeyMetadata = primaryKeyMetadata;
        m_defaultCharSet = defaultCharSet;
        m_indexes = indexes;
        m_charSets = charSets;
        m_envelopes = envelopes;
        m_defaultViews = defaultViews;
        m_count = count;
    }

    public boolean isIndexed(final String attributeName)
    {
        for (final String index : m_indexes)
        {
            if (index.equalsIgnoreCase(attributeName))
            {
                return true;
            }
        }
        return false;
    }

    public CharSet getCharSet(final String attributeName)
    {
        return m_charSets.getOrDefault(attributeName, m_defaultCharSet);
    }

    public boolean isCountKnown()
    {
        return m_count >= 0;
    }

    public long getCount()
    {
        return m_count;
    }

    public Envelope getEnvelope(final String geometryAttributeName)
    {
        return m_envelopes.get(geometryAttributeName);
    }

    public Envelope getDefaultView(final String geometryAttributeName)
    {
        return m_defaultViews.get(geometryAttributeName);
    }

    public AttributeDefinitionCollection getAttributeDefinitions()
    {
        return m_attributeDefinitions;
    }

    public PrimaryKeyMetadata getPrimaryKeyMetadata()
    {
        return m_primaryKeyMetadata;
    }
}
