// Stand-in for the data-access SDK: the definition of one attribute.
package com.zalberio.midev.feature;

/** A named, typed attribute. */
public interface IAttributeDefinition
{
    String getName();

    AttributeType getAttributeType();
}
