// Stand-in for the data-access SDK: kinds of geometry.
package com.zalberio.midev.geometry;

/** The kind of a geometry. */
public enum GeometryType
{
    POINT, MULTI_POINT, LINE_STRING, MULTI_CURVE, POLYGON, MULTI_POLYGON
}
