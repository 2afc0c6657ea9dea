// Stand-in for the data-access SDK: collects aggregation capabilities.
package com.zalberio.midev.language.aggregation;

import java.util.ArrayList;
import java.util.List;

/** Collects aggregation capabilities. */
public final class AggregationCapabilitiesBuilder
{
    private final List<Object> m_capabilities = new ArrayList<>();

    public void setAvgAggregationCapability(final AvgAggregationCapability capability)
    {
        m_capabilities.add(capability);
    }

    public void setSumAggregationCapability(final SumAggregationCapability capability)
    {
        m_capabilities.add(capability);
    }

    public void setStdDevAggregationCapability(final StdDevAggregationCapability capability)
    {
        m_capabilities.add(capability);
    }

    public void setCountAllAggregationCapability(final CountAllAggregationCapability capability)
    {
        m_capabilities.add(capability);
    }

    public AggregationCapabilities build()
    {
        return new AggregationCapabilities(new ArrayList<>(m_capabilities));
    }
}
