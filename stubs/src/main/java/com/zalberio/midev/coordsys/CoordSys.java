// Stand-in for the data-access SDK: a coordinate system backed by a proj4j CRS.
package com.zalberio.midev.coordsys;

import com.zalberio.midev.geometry.Envelope;
import com.zalberio.midev.geometry.GeometryUtilities;
import com.zalberio.midev.geometry.SpatialInfo;
import com.zalberio.midev.util.DoubleRect;
import org.locationtech.proj4j.CoordinateReferenceSystem;

import java.util.List;

/** A coordinate system known by its code (e.g. "epsg:4326"), or by none; equal when the codes are. */
public final class CoordSys
{
    private final String m_code;
    private final CoordinateReferenceSystem m_crs;

    /** Both are null for a coordinate system with no known code. */
    public CoordSys(final String code, final CoordinateReferenceSystem crs)
    {
        m_code = code;
        m_crs = crs;
    }

    public List<String> getCodes()
    {
        return m_code == null ? List.of() : List.of(m_code);
    }

    public CoordinateReferenceSystem getCRS()
    {
        return m_crs;
    }

    /** Geographic: the whole globe; projected: the bounds of the projected lon -180..180, lat -85..85. */
    public DoubleRect getMBR()
    {
        if (m_crs == null || m_crs.isGeographic())
        {
            return new DoubleRect(-180, -90, 180, 90);
        }
        final Envelope world = new Envelope(new DoubleRect(-180, -85, 180, 85),
                SpatialInfo.create(CoordSysConstants.longLatWGS84));
        return GeometryUtilities.convertIfNecessary(world, SpatialInfo.create(this)).asDoubleRect();
    }

    @Override
    public boolean equals(final Object other)
    {
        return other == this || m_code != null && other instanceof CoordSys && m_code.equals(((CoordSys) other).m_code);
    }

    @Override
    public int hashCode()
    {
        return m_code == null ? super.hashCode() : m_code.hashCode();
    }
}
