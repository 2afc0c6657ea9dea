// Stand-in for the data-access SDK: makes coordinate systems from EPSG codes with proj4j.
package com.zalberio.midev.coordsys.factory;

import com.zalberio.midev.coordsys.CoordSys;
import org.locationtech.proj4j.CRSFactory;
import org.locationtech.proj4j.Proj4jException;

import java.util.Locale;

/** Looks codes such as "epsg:4326" up in proj4j's EPSG registry. */
public final class CoordSysFactory
{
    private static final CoordSysFactory DEFAULT = new CoordSysFactory();

    private final CRSFactory m_crsFactory = new CRSFactory();

    private CoordSysFactory()
    {
    }

    public static CoordSysFactory getDefaultCoordSysFactory()
    {
        return DEFAULT;
    }

    /** Returns null for a code proj4j lacks or can't build. */
    public CoordSys getCoordSys(final String code)
    {
        try
        {
            return new CoordSys(code.toLowerCase(Locale.ROOT), m_crsFactory.createFromName(code));
        }
        catch (final Proj4jException e)
        {
            return null;
        }
    }
}
