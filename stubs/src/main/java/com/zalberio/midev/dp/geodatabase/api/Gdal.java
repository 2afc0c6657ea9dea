// Replaces the FileGDB API: the GDAL C functions it needs, called in process through JNA.
package com.zalberio.midev.dp.geodatabase.api;

import com.sun.jna.Library;
import com.sun.jna.Native;
import com.sun.jna.NativeLibrary;
import com.sun.jna.Pointer;

import java.util.Map;

/** Binding to Debian's libgdal.so.32, registered and quietened once on first use. */
interface Gdal extends Library
{
    Gdal LIB = load();

    private static Gdal load()
    {
        final Gdal lib = Native.load("libgdal.so.32", Gdal.class, Map.of(Library.OPTION_STRING_ENCODING, "UTF-8"));
        lib.GDALAllRegister();
        // errors still reach CPLGetLastErrorMsg, which the exceptions carry
        lib.CPLSetErrorHandler(NativeLibrary.getInstance("libgdal.so.32").getFunction("CPLQuietErrorHandler"));
        return lib;
    }

    void GDALAllRegister();
    Pointer CPLSetErrorHandler(Pointer handler);
    String CPLGetLastErrorMsg();
    Pointer GDALOpenEx(String path, int flags, String[] drivers, String[] options, String[] siblings);
    void GDALClose(Pointer ds);
    Pointer GDALDatasetGetLayerByName(Pointer ds, String name);
    Pointer GDALDatasetExecuteSQL(Pointer ds, String sql, Pointer filter, String dialect);
    void GDALDatasetReleaseResultSet(Pointer ds, Pointer layer);
    String OGR_L_GetFIDColumn(Pointer layer);
    String OGR_L_GetGeometryColumn(Pointer layer);
    int OGR_L_GetGeomType(Pointer layer);
    Pointer OGR_L_GetLayerDefn(Pointer layer);
    void OGR_L_ResetReading(Pointer layer);
    int OGR_L_SetAttributeFilter(Pointer layer, String where);
    void OGR_L_SetSpatialFilterRect(Pointer layer, double minX, double minY, double maxX, double maxY);
    int OGR_L_GetExtent(Pointer layer, double[] envelope, int force);
    long OGR_L_GetFeatureCount(Pointer layer, int force);
    Pointer OGR_L_GetNextFeature(Pointer layer);
    int OGR_FD_GetFieldCount(Pointer defn);
    int OGR_FD_GetFieldIndex(Pointer defn, String name);
    Pointer OGR_FD_GetFieldDefn(Pointer defn, int i);
    String OGR_Fld_GetNameRef(Pointer field);
    long OGR_F_GetFID(Pointer feature);
    int OGR_F_GetFieldIndex(Pointer feature, String name);
    int OGR_F_IsFieldSetAndNotNull(Pointer feature, int i);
    int OGR_F_GetFieldAsInteger(Pointer feature, int i);
    double OGR_F_GetFieldAsDouble(Pointer feature, int i);
    String OGR_F_GetFieldAsString(Pointer feature, int i);
    Pointer OGR_F_GetFieldAsBinary(Pointer feature, int i, int[] count);
    int OGR_F_GetFieldAsDateTimeEx(Pointer feature, int i, Pointer year, Pointer month, Pointer day, Pointer hour,
                                   Pointer minute, Pointer second, Pointer tz);
    Pointer OGR_F_GetGeometryRef(Pointer feature);
    void OGR_F_Destroy(Pointer feature);
    int OGR_G_WkbSize(Pointer geometry);
    int OGR_G_ExportToWkb(Pointer geometry, int byteOrder, byte[] buffer);
}
