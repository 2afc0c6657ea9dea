// Stand-in for the data-access SDK: an attribute to select, with an optional alias.
package com.zalberio.midev.language.filter;

/** An attribute to select, with an optional alias. */
public final class QueryAttribute
{
    private final String m_name;
    private final String m_alias;

    public QueryAttribute(final String name)
    {
        this(name, null);
    }

    public QueryAttribute(final String name, final String alias)
    {
        m_name = name;
        m_alias = alias;
    }

    public String getAttributeName()
    {
        return m_name;
    }

    /** Null when there is none. */
    public String getAlias()
    {
        return m_alias;
    }
}
