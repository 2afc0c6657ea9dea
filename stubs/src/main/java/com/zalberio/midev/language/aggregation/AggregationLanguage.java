// Stand-in for the data-access SDK: the aggregation language singleton.
package com.zalberio.midev.language.aggregation;

import com.zalberio.midev.language.ILanguage;

/** The aggregation language. */
public final class AggregationLanguage implements ILanguage
{
    private static final AggregationLanguage INSTANCE = new AggregationLanguage();

    private AggregationLanguage()
    {
    }

    public static AggregationLanguage getInstance()
    {
        return INSTANCE;
    }
}
