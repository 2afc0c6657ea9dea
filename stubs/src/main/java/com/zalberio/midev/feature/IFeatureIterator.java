// Stand-in for the data-access SDK: an iterator of features.
package com.zalberio.midev.feature;

import java.util.Iterator;

/** Iterates over features. */
public interface IFeatureIterator extends Iterator<IFeature>
{
}
