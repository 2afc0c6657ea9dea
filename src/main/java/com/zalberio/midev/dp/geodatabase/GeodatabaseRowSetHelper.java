/*
 * Reads rows from a geodatabase row set one at a time and turns each into a feature. The
 * constructor pairs every field in the row set's FieldInfo with the position of its attribute in
 * definitions built from that FieldInfo, or -1 when the field has none. nextFeature uses that
 * table to copy each non-null value with the setter matching the field type, converting dates from
 * ISO 8601 text and geometry from WKB. close releases the row set and then a second resource
 * supplied by the caller, swallowing failures from either.
 */
package com.zalberio.midev.dp.geodatabase;

import com.zalberio.midev.dp.geodatabase.api.FieldInfo;
import com.zalberio.midev.dp.geodatabase.api.FieldValue;
import com.zalberio.midev.dp.geodatabase.api.RowSet;
import com.zalberio.midev.feature.IFeature;
import com.zalberio.midev.feature.IFeatureMetadata;
import com.zalberio.midev.feature.IntegerKey;
import com.zalberio.midev.feature.util.AttributeDefinitionCollection;
import com.zalberio.midev.feature.impl.Feature;
import com.zalberio.midev.geometry.IFeatureGeometry;
import com.zalberio.midev.geometry.SpatialInfo;
import com.zalberio.midev.persistence.wkb.WKBUtilities;
import com.zalberio.midev.type.MIDateTime;

import java.util.List;

class GeodatabaseRowSetHelper implements AutoCloseable {

    private final RowSet m_rows;
    private final FieldInfo m_fieldInfo;
    /**
     * Second resource, released in close after the row set; any exception it throws on close is
     * swallowed.
     */
    private final AutoCloseable m_closeable;
    /**
     * The position of each field's attribute, or -1 for a field type that has no attribute.
     */
    private final int[] m_attributeIndexes;

    public GeodatabaseRowSetHelper(RowSet rows, AutoCloseable closeable) {
        m_rows = rows;
        m_fieldInfo = rows.getFieldInfo();
        m_closeable = closeable;
        m_attributeIndexes = new int[m_fieldInfo.getFieldCount()];
        // Definitions are built without spatial info or hints, and only their names and order are
        // used here, to locate each field's attribute.
        final AttributeDefinitionCollection definitions = FeatureAttributeUtilities.buildAttributeDefinitions(m_fieldInfo, null, null);
        for (int i = 0, a = 0; i < m_attributeIndexes.length; i++) {
            // Fields and definitions are walked in step, and a field claims the next definition
            // only when the names match. For example, fields OID, X, Name with definitions OID,
            // Name give the table [0, -1, 1].
            m_attributeIndexes[i] = a < definitions.size() && definitions.get(a).getName().equals(m_fieldInfo.getFieldName(i)) ? a++ : -1;
        }
    }

    public FieldInfo getFieldInfo() {
        return m_fieldInfo;
    }

    /**
     * Returns null once the row set is exhausted. A negative keyIndex creates features without a
     * key; otherwise the key is the OID of the attribute at keyIndex.
     */
    @SuppressWarnings("ConstantConditions")
    public IFeature nextFeature(IFeatureMetadata featureMetadata, SpatialInfo spatialInfo, int keyIndex) {
        // Each call advances the underlying row set; the row's values are indexed by field
        // position, the same as FieldInfo.
        final List<FieldValue> row = m_rows.next();
        if(row == null){
            return null;
        }
        final Feature feature;
        if(keyIndex >= 0){
            // keyIndex is an attribute index, so fieldIndex converts it back to a field position,
            // and the key value is always read with getOID.
            int pkv = row.get(fieldIndex(keyIndex)).getOID();
            IntegerKey pKey = IntegerKey.valueOf(pkv);
            feature = new Feature(featureMetadata, pKey);
        }else{
            feature = new Feature(featureMetadata);
        }

        // Fields without an attribute are left out, so the feature metadata must list the attributes
        // of the other fields in FieldInfo order.
        for (int f = 0; f < m_fieldInfo.getFieldCount(); f++) {
            FieldValue field = row.get(f);
            final int i = m_attributeIndexes[f];
            if (i < 0) {
                continue;
            }
            // A null value becomes a null attribute whatever the field type, so the type switch
            // below sees only non-null values.
            if (field.isNull()) {
                feature.setNull(i);
            } else {

                switch (m_fieldInfo.getFieldType(f)) {
                    case SmallInteger:
                        feature.setShort(i, field.getShort());
                        break;
                    case Integer:
                        feature.setInt(i, field.getInteger());
                        break;
                    case OID:
                        feature.setInt(i, field.getOID());
                        break;
                    case String:
                        feature.setString(i, field.getString());
                        break;
                    case GUID:
                        feature.setString(i, field.getGuid());
                        break;
                    case GlobalID:
                        feature.setString(i, field.getGlobalID());
                        break;
                    case Single:
                        feature.setFloat(i, field.getFloat());
                        break;
                    case Double:
                        feature.setDouble(i, field.getDouble());
                        break;
                    case Date:
                        // Date values arrive as ISO 8601 strings and are parsed here.
                        feature.setDateTime(i, MIDateTime.fromISO8601FormattedString(field.getDate()));
                        break;
                    case Geometry:
                        byte[] wkb = field.getGeometry();
                        // A null or empty WKB array leaves the geometry attribute unset rather
                        // than setting it null.
                        if (wkb != null && wkb.length > 0) {
                            IFeatureGeometry geom = WKBUtilities.fromWKB(spatialInfo, wkb);
                            feature.setFeatureGeometry(i, geom);
                        }
                        break;
                    default:
                        //other field types are not covered in the metadata and are left unset
                        break;
                }
            }
        }
        return feature;
    }

    /**
     * Linear search for the field whose attribute position equals attributeIndex. If no field
     * matches, f runs past the array and an ArrayIndexOutOfBoundsException is thrown.
     */
    private int fieldIndex(final int attributeIndex) {
        int f = 0;
        while (m_attributeIndexes[f] != attributeIndex) {
            f++;
        }
        return f;
    }

    @Override
    public void close() {
        // Each close is guarded on its own, so a failure closing the row set does not stop the
        // second resource from being closed.
        try {
            m_rows.close();
        } catch (Exception ignore) {}
        try {
            m_closeable.close();
        } catch (Exception ignore) {}
    }
}
