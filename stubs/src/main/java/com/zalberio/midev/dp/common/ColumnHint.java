// Stand-in for the data-access SDK: a caller's hint about one column of a table.
package com.zalberio.midev.dp.common;

import com.zalberio.midev.feature.AttributeType;
import com.zalberio.midev.geometry.Envelope;
import com.zalberio.midev.geometry.SpatialInfo;

import java.util.List;

/** A hint about one column: type, spatial info, style, extents and default view. */
public final class ColumnHint
{
    private final String m_name;
    private final AttributeType m_attributeType;
    private final SpatialInfo m_spatialInfo;
    private final String m_style;
    private final String m_styleColumn;
    private final Envelope m_extents;
    private final Envelope m_defaultView;

    public ColumnHint(
            final String name,
            final AttributeType attributeType,
            final SpatialInfo spatialInfo,
            final String style,
            final String styleColumn,
            final Envelope extents,
            final Envelope defaultView)
    {
        m_name = name;
        m_attributeType = attributeType;
        m_spatialInfo = spatialInfo;
        m_style = style;
        m_styleColumn = styleColumn;
        m_extents = extents;
        m_defaultView = defaultView;
    }

    /** The first hint named name, ignoring case; null for none or a null list. */
    public static ColumnHint getColumnHint(final List<ColumnHint> hints, final String name)
    {
        if (hints != null)
        {
            for (final ColumnHint hint : hints)
            {
                if (hint.m_name.equalsIgnoreCase(name))
                {
                    return hint;
                }
            }
        }
        return null;
    }

    public String getName()
    {
        return m_name;
    }

    public AttributeType getAttributeType()
    {
        return m_attributeType;
    }

    public SpatialInfo getSpatialInfo()
    {
        return m_spatialInfo;
    }

    public String getStyle()
    {
        return m_style;
    }

    public String getStyleColumn()
    {
        return m_styleColumn;
    }

    public Envelope getExtents()
    {
        return m_extents;
    }

    public Envelope getDefaultView()
    {
        return m_defaultView;
    }
}
