// Stand-in for the data-access SDK: declares support for attribute filters with given operators.
package com.zalberio.midev.language.filter;

import java.util.Set;

/** Declares support for attribute filters with the given operators. */
public final class AttributeFilterCapability
{
    private final Set<ComparisonOperator> m_operators;

    public AttributeFilterCapability(final Set<ComparisonOperator> operators)
    {
        m_operators = operators;
    }
}
