// Stand-in for the data-access SDK: an ordered list of attribute definitions.
package com.zalberio.midev.feature.util;

import com.zalberio.midev.feature.IAttributeDefinition;

import java.util.Iterator;
import java.util.List;

/** The attribute definitions of a table or feature, in order. */
public final class AttributeDefinitionCollection implements Iterable<IAttributeDefinition>
{
    private final List<IAttributeDefinition> m_definitions;

    public AttributeDefinitionCollection(final List<IAttributeDefinition> definitions)
    {
        m_definitions = List.copyOf(definitions);
    }

    public int size()
    {
        return m_definitions.size();
    }

    public IAttributeDefinition get(final int index)
    {
        return m_definitions.get(index);
    }

    @Override
    public Iterator<IAttributeDefinition> iterator()
    {
        return m_definitions.iterator();
    }
}
