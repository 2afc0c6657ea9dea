// Stand-in for the data-access SDK: combines filters with AND, OR or NOT.
package com.zalberio.midev.language.filter;

import java.util.List;

/** Combines filters with a logical operator. */
public final class LogicalFilter implements IFilter
{
    private final LogicalOperator m_operator;
    private final List<IFilter> m_operands;

    public LogicalFilter(final LogicalOperator operator, final List<IFilter> operands)
    {
        m_operator = operator;
        m_operands = operands;
    }

    /** Null for no filters, the filter itself for one, else their AND. */
    public static IFilter andFilter(final List<IFilter> filters)
    {
        if (filters.isEmpty())
        {
            return null;
        }
        return filters.size() == 1 ? filters.get(0) : new LogicalFilter(LogicalOperator.AND, filters);
    }

    public LogicalOperator getLogicalOperator()
    {
        return m_operator;
    }

    public List<IFilter> getOperands()
    {
        return m_operands;
    }

    @Override
    public boolean isSpatial()
    {
        return m_operands.stream().anyMatch(IFilter::isSpatial);
    }
}
