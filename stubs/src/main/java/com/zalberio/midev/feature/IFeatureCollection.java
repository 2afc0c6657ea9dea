// Stand-in for the data-access SDK: a collection of features (marker).
package com.zalberio.midev.feature;

/** A collection of features. */
public interface IFeatureCollection
{
}
