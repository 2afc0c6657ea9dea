// Stand-in for the data-access SDK: finds the default geometry attribute.
package com.zalberio.midev.feature.util;

import com.zalberio.midev.feature.IAttributeDefinition;
import com.zalberio.midev.feature.IGeometryAttributeDefinition;

/** The default geometry attribute is the first geometry definition. */
public final class FeatureUtilities
{
    private FeatureUtilities()
    {
    }

    public static IGeometryAttributeDefinition getDefaultGeometryAttributeDefinition(
            final AttributeDefinitionCollection definitions)
    {
        for (final IAttributeDefinition definition : definitions)
        {
            if (definition instanceof IGeometryAttributeDefinition)
            {
                return (IGeometryAttributeDefinition) definition;
            }
        }
        return null;
    }

    public static String getDefaultGeometryName(final AttributeDefinitionCollection definitions)
    {
        final IGeometryAttributeDefinition definition = getDefaultGeometryAttributeDefinition(definitions);
        return definition == null ? null : definition.getName();
    }
}
