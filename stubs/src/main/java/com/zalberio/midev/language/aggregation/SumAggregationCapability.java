// Stand-in for the data-access SDK: declares support for sums.
package com.zalberio.midev.language.aggregation;

/** Declares support for sums. */
public final class SumAggregationCapability
{
    private static final SumAggregationCapability INSTANCE = new SumAggregationCapability();

    private SumAggregationCapability()
    {
    }

    public static SumAggregationCapability getInstance()
    {
        return INSTANCE;
    }
}
