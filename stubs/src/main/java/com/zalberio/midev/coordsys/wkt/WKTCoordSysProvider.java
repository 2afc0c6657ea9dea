// Stand-in for the data-access SDK: identifies a WKT coordinate system by its EPSG authority.
package com.zalberio.midev.coordsys.wkt;

import com.zalberio.midev.coordsys.CoordSys;
import com.zalberio.midev.coordsys.factory.CoordSysFactory;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Takes the EPSG code of the whole CRS (AUTHORITY or ID directly inside the outer keyword). */
public final class WKTCoordSysProvider
{
    private static final Pattern START = Pattern.compile("\\s*[A-Z][A-Z0-9_]*\\s*\\[");
    private static final Pattern AUTHORITY = Pattern.compile("\\b(?:AUTHORITY|ID)\\s*\\[\\s*\"EPSG\"\\s*,\\s*\"?(\\d+)");

    private WKTCoordSysProvider()
    {
    }

    /** A CoordSys with no codes when there is no EPSG code; IllegalArgumentException for text that is not WKT. */
    public static CoordSys getCoordSys(final String wkt)
    {
        if (!START.matcher(wkt).lookingAt())
        {
            throw new IllegalArgumentException("Not WKT: " + wkt);
        }
        final Matcher matcher = AUTHORITY.matcher(wkt).useTransparentBounds(true);
        String code = null;
        int depth = 0;
        boolean quoted = false;
        for (int i = 0; i < wkt.length(); i++)
        {
            final char c = wkt.charAt(i);
            if (c == '"')
            {
                quoted = !quoted;
            }
            else if (!quoted && (c == '[' || c == '('))
            {
                depth++;
            }
            else if (!quoted && (c == ']' || c == ')'))
            {
                depth--;
            }
            else if (!quoted && depth == 1 && matcher.region(i, wkt.length()).lookingAt())
            {
                code = matcher.group(1);
            }
        }
        final CoordSys coordSys = code == null ? null : CoordSysFactory.getDefaultCoordSysFactory().getCoordSys("epsg:" + code);
        return coordSys == null ? new CoordSys(null, null) : coordSys;
    }
}
