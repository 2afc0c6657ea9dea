// Stand-in for the data-access SDK: filters that rewrite a cursor's attribute definitions.
package com.zalberio.midev.util;

import com.zalberio.midev.feature.AttributeType;
import com.zalberio.midev.feature.IAttributeDefinition;
import com.zalberio.midev.feature.IGeometryAttributeDefinition;
import com.zalberio.midev.feature.util.AttributeDefinitionCollection;
import com.zalberio.midev.geometry.SpatialInfo;
import com.zalberio.midev.language.filter.QueryAttribute;
import com.zalberio.midev.language.filter.SelectList;

import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;

/** Builds attribute definition filters. */
public final class AttributeDefinitionFilterUtilities
{
    private AttributeDefinitionFilterUtilities()
    {
    }

    /** A filter renaming each selected attribute that has an alias to that alias. */
    public static UnaryOperator<AttributeDefinitionCollection> createRenameAttributeDefinitionFilter(
            final SelectList selectList,
            final AttributeDefinitionCollection attributeDefinitions)
    {
        return definitions ->
        {
            final List<IAttributeDefinition> renamed = new ArrayList<>(definitions.size());
            for (final IAttributeDefinition definition : definitions)
            {
                renamed.add(rename(definition, findAlias(selectList, definition.getName())));
            }
            return new AttributeDefinitionCollection(renamed);
        };
    }

    private static String findAlias(final SelectList selectList, final String name)
    {
        for (final QueryAttribute attribute : selectList)
        {
            if (attribute.getAlias() != null && attribute.getAttributeName().equalsIgnoreCase(name))
            {
                return attribute.getAlias();
            }
        }
        return null;
    }

    private static IAttributeDefinition rename(final IAttributeDefinition definition, final String alias)
    {
        if (alias == null)
        {
            return definition;
        }
        if (definition instanceof IGeometryAttributeDefinition)
        {
            return new RenamedGeometry((IGeometryAttributeDefinition) definition, alias);
        }
        return new Renamed(definition, alias);
    }

    /** A definition under another name. */
    private static class Renamed implements IAttributeDefinition
    {
        protected final IAttributeDefinition m_definition;
        private final String m_name;

        Renamed(final IAttributeDefinition definition, final String name)
        {
            m_definition = definition;
            m_name = name;
        }

        @Override
        public String getName()
        {
            return m_name;
        }

        @Override
        public AttributeType getAttributeType()
        {
            return m_definition.getAttributeType();
        }
    }

    /** A geometry definition under another name. */
    private static final class RenamedGeometry extends Renamed implements IGeometryAttributeDefinition
    {
        RenamedGeometry(final IGeometryAttributeDefinition definition, final String name)
        {
            super(definition, name);
        }

        @Override
        public SpatialInfo getSpatialInfo()
        {
            return ((IGeometryAttributeDefinition) m_definition).getSpatialInfo();
        }
    }
}
