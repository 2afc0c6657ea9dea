package com.zalberio.midev.dp.geodatabase;

import com.zalberio.midev.coordsys.CoordSys;
import com.zalberio.midev.coordsys.factory.CoordSysFactory;
import com.zalberio.midev.coordsys.wkt.WKTCoordSysProvider;
import com.zalberio.midev.dp.geodatabase.api.FieldInfo;
import com.zalberio.midev.geometry.GeometryType;

import java.lang.invoke.MethodHandles;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * GeodatabaseTableHelper provide simple access to the raw table data via usual (but hopefully not too relational) API.
 * Subclasses supply the rows, extent, indexes, count, field info and the raw XML definition;
 * geometry type and coordinate system are parsed from that definition here.
 */
public abstract class GeodatabaseTableHelper implements AutoCloseable {

    private static final Logger LOG = LoggerFactory.getLogger(MethodHandles.lookup().lookupClass());

    public abstract GeodatabaseRowSetHelper search(String selectClause, String whereClause, double[] searchRect);
    public abstract double[] getExtent();
    public abstract List<String> getIndexedColumns();
    public abstract int getRowCount();
    public abstract FieldInfo getFieldInfo();

    @Override
    public abstract void close();

    protected abstract String getDefinition();

    /*
	The geometry type is determined from the ShapeType tag in the XML definition, e.g.

	<ShapeType>esriGeometryPoint</ShapeType>
	<ShapeType>esriGeometryMultipoint</ShapeType>
	<ShapeType>esriGeometryPolyline</ShapeType>
	<ShapeType>esriGeometryPolygon</ShapeType>

	Any other shape type yields null.
   */

    public final GeometryType getGeometryType() {

        String definition = getDefinition();
        if (definition == null) {
            return null;
        }
        //search for the key
        int idx_s = definition.indexOf("<ShapeType>");
        // The offset 11 is the length of "<ShapeType>", so the substring starts at the shape name.
        if (idx_s > 0) {
            //the shape type starts immediately after the key
            definition = definition.substring(idx_s + 11);
            int idx_e = definition.indexOf("</ShapeType>");
            //cutoff the end of the string
            definition = definition.substring(0, idx_e);
            //the definition is now the shape type name.
            switch (definition) {
                case "esriGeometryPoint":
                    return GeometryType.POINT;
                case "esriGeometryMultipoint":
                    return GeometryType.MULTI_POINT;
                case "esriGeometryPolyline":
                    return GeometryType.MULTI_CURVE;
                case "esriGeometryPolygon":
                    return GeometryType.MULTI_POLYGON;
            }
        }
        return null;
    }

    public final CoordSys getCoordSys() {

        CoordSys coordsys = null;
        String defxml = getDefinition();
        if(defxml == null){
            return null;
        }
        // Take everything from the first "<GeometryDef" that should be the Geometry Definition
        int idx_s = defxml.indexOf("<GeometryDef");
        if(idx_s < 0){
            return null;
        }
        defxml = defxml.substring(idx_s);
        //prefer the EPSG code when present
        idx_s = defxml.indexOf("<WKID>");
        // A WKID is taken as an EPSG code, e.g. "<WKID>1234</WKID>" becomes "epsg:1234"; 6 is the
        // length of "<WKID>". The WKT is only used when no WKID is present.
        if (idx_s > 0) {
            int idx_e = defxml.indexOf("</WKID>");
            String epsgCode = defxml.substring(idx_s + 6, idx_e);
            coordsys = CoordSysFactory.getDefaultCoordSysFactory().getCoordSys("epsg:" + epsgCode);
        } else {
            //require the WKT string to continue
            idx_s = defxml.indexOf("<WKT>");
            if(idx_s < 0){
                return null;
            }
            //the WKT starts immediately after the key
            defxml = defxml.substring(idx_s + 5);
            int idx_e = defxml.indexOf("</WKT>");
            //cutoff the end of the string
            defxml = defxml.substring(0, idx_e);
            //the definition is now a valid WKT coord.
            try {
                coordsys = WKTCoordSysProvider.getCoordSys(defxml.trim());
                if (coordsys != null) {
                    // A WKT coordinate system without any codes is discarded, as is one that fails
                    // to parse, so the caller gets null.
                    if(coordsys.getCodes().isEmpty()){
                        coordsys = null;
                    }
                }
            } catch (Exception ignore) { /* we just get a null coord sys at this point*/ }
        }

        // Logs the first code of the result, or the remaining definition text when no coordinate
        // system was found.
        if (LOG.isDebugEnabled()) {
            LOG.debug("GDB CSys [" + (coordsys == null ? "Unknown CoordSys: " + defxml : coordsys.getCodes().iterator().next().toString() + "]"));
        }

        return coordsys;
    }
}
