// Stand-in for the data-access SDK: compares an attribute with a value (for hosts).
package com.zalberio.midev.language.filter;

/** Compares an attribute with a value: Boolean, Short, Integer, Long, Float, Double, String, MIDate or MIDateTime. */
public final class AttributeFilter implements IFilter
{
    private final String m_attribute;
    private final ComparisonOperator m_operator;
    private final Object m_value;

    public AttributeFilter(final String attribute, final ComparisonOperator operator, final Object value)
    {
        m_attribute = attribute;
        m_operator = operator;
        m_value = value;
    }

    public String getAttribute()
    {
        return m_attribute;
    }

    public ComparisonOperator getOperator()
    {
        return m_operator;
    }

    public Object getValue()
    {
        return m_value;
    }

    @Override
    public boolean isSpatial()
    {
        return false;
    }
}
