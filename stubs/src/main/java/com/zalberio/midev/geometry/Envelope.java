// Stand-in for the data-access SDK: a rectangle in a coordinate system.
package com.zalberio.midev.geometry;

import com.zalberio.midev.util.DoubleRect;

/** A rectangle with its spatial info. */
public final class Envelope
{
    private final DoubleRect m_rect;
    private final SpatialInfo m_spatialInfo;

    public Envelope(final DoubleRect rect, final SpatialInfo spatialInfo)
    {
        m_rect = rect;
        m_spatialInfo = spatialInfo;
    }

    public DoubleRect asDoubleRect()
    {
        return m_rect;
    }

    public SpatialInfo getSpatialInfo()
    {
        return m_spatialInfo;
    }
}
