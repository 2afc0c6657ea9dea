// Stand-in for the data-access SDK: one aggregate of an attribute under an alias (for hosts).
package com.zalberio.midev.language.aggregation;

/** One aggregate of an attribute (none for COUNT_ALL) under an alias. */
public final class AggregationOperation
{
    /** The aggregate functions. */
    public enum Function
    {
        AVG, SUM, STD_DEV, COUNT_ALL
    }

    private final Function m_function;
    private final String m_attribute;
    private final String m_alias;

    public AggregationOperation(final Function function, final String attribute, final String alias)
    {
        m_function = function;
        m_attribute = attribute;
        m_alias = alias;
    }

    public Function getFunction()
    {
        return m_function;
    }

    public String getAttribute()
    {
        return m_attribute;
    }

    public String getAlias()
    {
        return m_alias;
    }
}
