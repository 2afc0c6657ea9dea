// Stand-in for the data-access SDK: declares support for averages.
package com.zalberio.midev.language.aggregation;

/** Declares support for averages. */
public final class AvgAggregationCapability
{
    private static final AvgAggregationCapability INSTANCE = new AvgAggregationCapability();

    private AvgAggregationCapability()
    {
    }

    public static AvgAggregationCapability getInstance()
    {
        return INSTANCE;
    }
}
