// Stand-in for the data-access SDK: plain feature metadata.
package com.zalberio.midev.data;

import com.zalberio.midev.feature.IFeatureMetadata;
import com.zalberio.midev.feature.PrimaryKeyMetadata;
import com.zalberio.midev.feature.util.AttributeDefinitionCollection;

/** Attribute definitions and key metadata, made by its Builder. */
public final class TableMetadata implements IFeatureMetadata
{
    private final AttributeDefinitionCollection m_attributeDefinitions;
    private final PrimaryKeyMetadata m_primaryKeyMetadata;

    private TableMetadata(final AttributeDefinitionCollection attributeDefinitions, final PrimaryKeyMetadata primaryKeyMetadata)
    {
        m_attributeDefinitions = attributeDefinitions;
        m_primaryKeyMetadata = primaryKeyMetadata;
    }

    @Override
    public AttributeDefinitionCollection getAttributeDefinitions()
    {
        return m_attributeDefinitions;
    }

    @Override
    public PrimaryKeyMetadata getPrimaryKeyMetadata()
    {
        return m_primaryKeyMetadata;
    }

    /** Builds a TableMetadata; the key defaults to none. */
    public static final class Builder
    {
        private final AttributeDefinitionCollection m_attributeDefinitions;
        private PrimaryKeyMetadata m_primaryKeyMetadata = PrimaryKeyMetadata.NONE;

        public Builder(final AttributeDefinitionCollection attributeDefinitions)
        {
            m_attributeDefinitions = attributeDefinitions;
        }

        public Builder setPrimaryKeyMetadata(final PrimaryKeyMetadata primaryKeyMetadata)
        {
            m_primaryKeyMetadata = primaryKeyMetadata;
            return this;
        }

        public TableMetadata build()
        {
            return new TableMetadata(m_attributeDefinitions, m_primaryKeyMetadata);
        }
    }
}
