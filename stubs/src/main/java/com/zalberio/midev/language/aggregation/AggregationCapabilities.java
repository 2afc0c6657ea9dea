// Stand-in for the data-access SDK: the aggregation capabilities a provider declares.
package com.zalberio.midev.language.aggregation;

import com.zalberio.midev.language.ILanguageCapabilities;

import java.util.List;

/** The aggregation capabilities a provider declares. */
public final class AggregationCapabilities implements ILanguageCapabilities
{
    private final List<Object> m_capabilities;

    AggregationCapabilities(final List<Object> capabilities)
    {
        m_capabilities = capabilities;
    }
}
