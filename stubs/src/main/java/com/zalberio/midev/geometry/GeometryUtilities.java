// Stand-in for the data-access SDK: converts envelopes between coordinate systems with proj4j.
package com.zalberio.midev.geometry;

import com.zalberio.midev.util.DoubleRect;
import org.locationtech.proj4j.CoordinateTransform;
import org.locationtech.proj4j.CoordinateTransformFactory;
import org.locationtech.proj4j.ProjCoordinate;

/** Converts an envelope to the bounds of its transformed edges. */
public final class GeometryUtilities
{
    private static final int STEPS = 16;

    private GeometryUtilities()
    {
    }

    public static Envelope convertIfNecessary(final Envelope envelope, final SpatialInfo target)
    {
        if (envelope.getSpatialInfo().equals(target))
        {
            return envelope;
        }
        final CoordinateTransform transform = new CoordinateTransformFactory().createTransform(
                envelope.getSpatialInfo().getCoordSys().getCRS(), target.getCoordSys().getCRS());
        final DoubleRect rect = envelope.asDoubleRect();
        final double[] bounds = {Double.MAX_VALUE, Double.MAX_VALUE, -Double.MAX_VALUE, -Double.MAX_VALUE};
        for (int i = 0; i <= STEPS; i++)
        {
            final double x = rect.getMinX() + (rect.getMaxX() - rect.getMinX()) * i / STEPS;
            final double y = rect.getMinY() + (rect.getMaxY() - rect.getMinY()) * i / STEPS;
            add(transform, x, rect.getMinY(), bounds);
            add(transform, x, rect.getMaxY(), bounds);
            add(transform, rect.getMinX(), y, bounds);
            add(transform, rect.getMaxX(), y, bounds);
        }
        return new Envelope(new DoubleRect(bounds[0], bounds[1], bounds[2], bounds[3]), target);
    }

    private static void add(final CoordinateTransform transform, final double x, final double y, final double[] bounds)
    {
        final ProjCoordinate point = transform.transform(new ProjCoordinate(x, y), new ProjCoordinate());
        bounds[0] = Math.min(bounds[0], point.x);
        bounds[1] = Math.min(bounds[1], point.y);
        bounds[2] = Math.max(bounds[2], point.x);
        bounds[3] = Math.max(bounds[3], point.y);
    }
}
