// Stand-in for the data-access SDK: reads WKB geometries with JTS.
package com.zalberio.midev.persistence.wkb;

import com.zalberio.midev.geometry.IFeatureGeometry;
import com.zalberio.midev.geometry.SpatialInfo;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.io.ParseException;
import org.locationtech.jts.io.WKBReader;

/** Turns WKB bytes into a feature geometry whose toString is its WKT. */
public final class WKBUtilities
{
    private WKBUtilities()
    {
    }

    public static IFeatureGeometry fromWKB(final SpatialInfo spatialInfo, final byte[] wkb)
    {
        try
        {
            return new JTSGeometry(new WKBReader().read(wkb), spatialInfo);
        }
        catch (final ParseException e)
        {
            throw new IllegalArgumentException("Bad WKB", e);
        }
    }

    private static final class JTSGeometry implements IFeatureGeometry
    {
        private final Geometry m_geometry;
        private final SpatialInfo m_spatialInfo;

        JTSGeometry(final Geometry geometry, final SpatialInfo spatialInfo)
        {
            m_geometry = geometry;
            m_spatialInfo = spatialInfo;
        }

        @Override
        public SpatialInfo getSpatialInfo()
        {
            return m_spatialInfo;
        }

        @Override
        public String toString()
        {
            return m_geometry.toText();
        }
    }
}
