// Stand-in for the data-access SDK: a feature, a keyed row of attribute values.
package com.zalberio.midev.feature;

/** A row of attribute values with an optional key. */
public interface IFeature
{
    IKey getKey();

    Object getAttribute(int index);
}
