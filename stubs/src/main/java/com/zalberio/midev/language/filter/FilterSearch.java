// Stand-in for the data-access SDK: a search by select list and filter.
package com.zalberio.midev.language.filter;

import com.zalberio.midev.language.ISearch;

import java.util.Collections;

/** A search by select list and an optional filter. */
public final class FilterSearch implements ISearch
{
    private final SelectList m_selectList;
    private final IFilter m_filter;

    public FilterSearch(final SelectList selectList, final IFilter filter)
    {
        m_selectList = selectList;
        m_filter = filter;
    }

    /** All attributes, no filter. */
    public static FilterSearch searchALL()
    {
        return new FilterSearch(new SelectList(Collections.emptyList()), null);
    }

    public SelectList getSelectList()
    {
        return m_selectList;
    }

    public IFilter getFilter()
    {
        return m_filter;
    }
}
