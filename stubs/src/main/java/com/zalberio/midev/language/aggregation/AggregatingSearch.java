// Stand-in for the data-access SDK: a search of aggregates with an optional filter.
package com.zalberio.midev.language.aggregation;

import com.zalberio.midev.language.ISearch;
import com.zalberio.midev.language.filter.IFilter;

import java.util.List;

/** A search of aggregates with an optional filter. */
public final class AggregatingSearch implements ISearch
{
    private final List<AggregationOperation> m_operations;
    private final IFilter m_filter;

    public AggregatingSearch(final List<AggregationOperation> operations, final IFilter filter)
    {
        m_operations = operations;
        m_filter = filter;
    }

    public List<AggregationOperation> getSelectList()
    {
        return m_operations;
    }

    public IFilter getFilter()
    {
        return m_filter;
    }
}
