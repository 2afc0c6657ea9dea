// Stand-in for the data-access SDK: the definition of a geometry attribute.
package com.zalberio.midev.feature;

import com.zalberio.midev.geometry.SpatialInfo;

/** A geometry attribute with the spatial info of its values. */
public interface IGeometryAttributeDefinition extends IAttributeDefinition
{
    SpatialInfo getSpatialInfo();
}
