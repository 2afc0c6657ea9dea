// Stand-in for the data-access SDK: a cursor over search results.
package com.zalberio.midev.data;

import com.zalberio.midev.feature.IFeature;
import com.zalberio.midev.feature.IFeatureIterator;
import com.zalberio.midev.feature.util.AttributeDefinitionCollection;

/** A cursor over the features a search found. */
public interface ICursor extends IFeatureIterator
{
    AttributeDefinitionCollection getAttributeDefinitions();

    boolean isScrollable();

    boolean hasPrevious();

    IFeature previous();

    boolean isRewindable();

    void rewind();

    void dispose();

    boolean isDisposed();

    boolean isTransient();
}
