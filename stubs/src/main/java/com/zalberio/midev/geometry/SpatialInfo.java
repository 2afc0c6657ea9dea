// Stand-in for the data-access SDK: the coordinate system of geometries.
package com.zalberio.midev.geometry;

import com.zalberio.midev.coordsys.CoordSys;

import java.util.Objects;

/** Spatial info, equal when the coordinate systems are. */
public final class SpatialInfo
{
    private final CoordSys m_coordSys;

    private SpatialInfo(final CoordSys coordSys)
    {
        m_coordSys = coordSys;
    }

    public static SpatialInfo create(final CoordSys coordSys)
    {
        return new SpatialInfo(coordSys);
    }

    public CoordSys getCoordSys()
    {
        return m_coordSys;
    }

    @Override
    public boolean equals(final Object other)
    {
        return other instanceof SpatialInfo && Objects.equals(((SpatialInfo) other).m_coordSys, m_coordSys);
    }

    @Override
    public int hashCode()
    {
        return Objects.hashCode(m_coordSys);
    }
}
