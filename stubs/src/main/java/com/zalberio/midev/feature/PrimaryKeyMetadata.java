// Stand-in for the data-access SDK: how features are keyed.
package com.zalberio.midev.feature;

/** The kind and attribute of a primary key; NONE when features have no key. */
public final class PrimaryKeyMetadata
{
    public static final PrimaryKeyMetadata NONE = new PrimaryKeyMetadata(null, null);

    private final KeyType m_keyType;
    private final IAttributeDefinition m_attributeDefinition;

    private PrimaryKeyMetadata(final KeyType keyType, final IAttributeDefinition attributeDefinition)
    {
        m_keyType = keyType;
        m_attributeDefinition = attributeDefinition;
    }

    public static PrimaryKeyMetadata create(final KeyType keyType, final IAttributeDefinition attributeDefinition)
    {
        return new PrimaryKeyMetadata(keyType, attributeDefinition);
    }
}
