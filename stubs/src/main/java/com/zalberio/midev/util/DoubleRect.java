// Stand-in for the data-access SDK: a rectangle of doubles.
package com.zalberio.midev.util;

/** A rectangle given by its minimum and maximum corners. */
public final class DoubleRect
{
    private final double m_minX;
    private final double m_minY;
    private final double m_maxX;
    private final double m_maxY;

    public DoubleRect(final double minX, final double minY, final double maxX, final double maxY)
    {
        m_minX = minX;
        m_minY = minY;
        m_maxX = maxX;
        m_maxY = maxY;
    }

    public double getMinX()
    {
        return m_minX;
    }

    public double getMinY()
    {
        return m_minY;
    }

    public double getMaxX()
    {
        return m_maxX;
    }

    public double getMaxY()
    {
        return m_maxY;
    }
}
