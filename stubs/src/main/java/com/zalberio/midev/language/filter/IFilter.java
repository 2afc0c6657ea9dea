// Stand-in for the data-access SDK: a filter of features.
package com.zalberio.midev.language.filter;

/** A filter of features. */
public interface IFilter
{
    boolean isSpatial();
}
