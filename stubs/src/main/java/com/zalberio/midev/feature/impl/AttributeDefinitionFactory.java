// Stand-in for the data-access SDK: creates attribute definitions.
package com.zalberio.midev.feature.impl;

import com.zalberio.midev.feature.AttributeType;
import com.zalberio.midev.feature.IAttributeDefinition;
import com.zalberio.midev.feature.IGeometryAttributeDefinition;
import com.zalberio.midev.geometry.SpatialInfo;

/** Creates attribute definitions; only name, type and spatial info are kept. */
public final class AttributeDefinitionFactory
{
    private AttributeDefinitionFactory()
    {
    }

    public static IAttributeDefinition createShortAttributeDefinition(final String name, final boolean nullable,
            final boolean readOnly, final boolean searchable)
    {
        return new Definition(name, AttributeType.SHORT_INTEGER);
    }

    public static IAttributeDefinition createIntegerAttributeDefinition(final String name, final boolean nullable,
            final boolean readOnly, final boolean searchable)
    {
        return new Definition(name, AttributeType.INTEGER);
    }

    public static IAttributeDefinition createStringAttributeDefinition(final String name, final int length,
            final boolean nullable, final boolean readOnly, final boolean searchable)
    {
        return new Definition(name, AttributeType.STRING);
    }

    public static IAttributeDefinition createFloatAttributeDefinition(final String name, final boolean nullable,
            final boolean readOnly, final boolean searchable)
    {
        return new Definition(name, AttributeType.FLOAT);
    }

    public static IAttributeDefinition createDoubleAttributeDefinition(final String name, final boolean nullable,
            final boolean readOnly, final boolean searchable)
    {
        return new Definition(name, AttributeType.DOUBLE);
    }

    public static IAttributeDefinition createDateTimeAttributeDefinition(final String name, final boolean nullable,
            final boolean readOnly, final boolean searchable)
    {
        return new Definition(name, AttributeType.DATE_TIME);
    }

    public static IGeometryAttributeDefinition createFeatureGeometryAttributeDefinition(final String name,
            final SpatialInfo spatialInfo)
    {
        return new GeometryDefinition(name, spatialInfo);
    }

    public static IGeometryAttributeDefinition createFeatureGeometryAttributeDefinition(final String name,
            final SpatialInfo spatialInfo, final boolean nullable, final boolean searchable, final String style,
            final String styleColumn)
    {
        return new GeometryDefinition(name, spatialInfo);
    }

    private static class Definition implements IAttributeDefinition
    {
        private final String m_name;
        private final AttributeType m_type;

        Definition(final String name, final AttributeType type)
        {
            m_name = name;
            m_type = type;
        }

        @Override
        public String getName()
        {
            return m_name;
        }

        @Override
        public AttributeType getAttributeType()
        {
            return m_type;
        }
    }

    private static final class GeometryDefinition extends Definition implements IGeometryAttributeDefinition
    {
        private final SpatialInfo m_spatialInfo;

        GeometryDefinition(final String name, final SpatialInfo spatialInfo)
        {
            super(name, AttributeType.FEATURE_GEOMETRY);
            m_spatialInfo = spatialInfo;
        }

        @Override
        public SpatialInfo getSpatialInfo()
        {
            return m_spatialInfo;
        }
    }
}
