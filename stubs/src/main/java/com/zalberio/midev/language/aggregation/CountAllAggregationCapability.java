// Stand-in for the data-access SDK: declares support for counting all rows.
package com.zalberio.midev.language.aggregation;

/** Declares support for counting all rows. */
public final class CountAllAggregationCapability
{
    private static final CountAllAggregationCapability INSTANCE = new CountAllAggregationCapability();

    private CountAllAggregationCapability()
    {
    }

    public static CountAllAggregationCapability getInstance()
    {
        return INSTANCE;
    }
}
