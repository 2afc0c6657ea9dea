// Stand-in for the data-access SDK: a feature's geometry; toString gives its WKT.
package com.zalberio.midev.geometry;

/** A geometry value with its spatial info. */
public interface IFeatureGeometry
{
    SpatialInfo getSpatialInfo();
}
