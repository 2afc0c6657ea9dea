// Replaces the FileGDB API: the field types of a file geodatabase table.
package com.zalberio.midev.dp.geodatabase.api;

/** A field's type, named as in the stored definition's esriFieldTypeX. */
public enum FieldType
{
    SmallInteger, Integer, Single, Double, String, Date, OID, Geometry, Blob, Raster, GUID, GlobalID, XML
}
