// Stand-in for the data-access SDK: declares support for standard deviations.
package com.zalberio.midev.language.aggregation;

/** Declares support for standard deviations. */
public final class StdDevAggregationCapability
{
    private static final StdDevAggregationCapability INSTANCE = new StdDevAggregationCapability();

    private StdDevAggregationCapability()
    {
    }

    public static StdDevAggregationCapability getInstance()
    {
        return INSTANCE;
    }
}
