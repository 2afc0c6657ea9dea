// Stand-in for the data-access SDK: what describes a feature's attributes and key.
package com.zalberio.midev.feature;

import com.zalberio.midev.feature.util.AttributeDefinitionCollection;

/** The attribute definitions and key of a kind of feature. */
public interface IFeatureMetadata
{
    AttributeDefinitionCollection getAttributeDefinitions();

    PrimaryKeyMetadata getPrimaryKeyMetadata();
}
