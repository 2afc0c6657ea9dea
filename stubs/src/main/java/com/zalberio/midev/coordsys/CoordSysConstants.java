// Stand-in for the data-access SDK: well-known coordinate systems.
package com.zalberio.midev.coordsys;

import com.zalberio.midev.coordsys.factory.CoordSysFactory;

/** Well-known coordinate systems. */
public final class CoordSysConstants
{
    public static final CoordSys longLatWGS84 = CoordSysFactory.getDefaultCoordSysFactory().getCoordSys("epsg:4326");

    private CoordSysConstants()
    {
    }
}
