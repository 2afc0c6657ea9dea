// Stand-in for the data-access SDK: the attributes a search selects.
package com.zalberio.midev.language.filter;

import java.util.Iterator;
import java.util.List;

/** The attributes a search selects; empty selects all. */
public final class SelectList implements Iterable<QueryAttribute>
{
    private final List<QueryAttribute> m_attributes;

    public SelectList(final List<QueryAttribute> attributes)
    {
        m_attributes = attributes;
    }

    public boolean containsAlias()
    {
        return m_attributes.stream().anyMatch(a -> a.getAlias() != null);
    }

    @Override
    public Iterator<QueryAttribute> iterator()
    {
        return m_attributes.iterator();
    }
}
