// Stand-in for the data-access SDK: declares support for logical filters with given operators.
package com.zalberio.midev.language.filter;

import java.util.Set;

/** Declares support for logical filters with the given operators. */
public final class LogicalFilterCapability
{
    private final Set<LogicalOperator> m_operators;

    public LogicalFilterCapability(final Set<LogicalOperator> operators)
    {
        m_operators = operators;
    }
}
