package com.zalberio.midev.dp.geodatabase;

import com.zalberio.midev.dp.geodatabase.api.FieldInfo;
import com.zalberio.midev.dp.geodatabase.api.FieldValue;
import com.zalberio.midev.dp.geodatabase.api.RowSet;
import com.zalberio.midev.feature.IFeature;
import com.zalberio.midev.feature.IFeatureMetadata;
import com.zalberio.midev.feature.IntegerKey;
import com.zalberio.midev.feature.impl.Feature;
import com.zalberio.midev.geometry.IFeatureGeometry;
import com.zalberio.midev.geometry.SpatialInfo;
import com.zalberio.midev.persistence.wkb.WKBUtilities;
import com.zalberio.midev.type.MIDateTime;

import java.util.List;

/**
 * Turns rows from a RowSet into IFeature objects. It owns two resources, the row set and a second
 * AutoCloseable, and close() releases both.
 */
class GeodatabaseRowSetHelper implements AutoCloseable {

    private final RowSet m_rows;
    private final FieldInfo m_fieldInfo;
    private final AutoCloseable m_closeable;

    /**
     * Field info is read once here, so every row is decoded with the same field layout; rows must
     * not be null.
     */
    public GeodatabaseRowSetHelper(RowSet rows, AutoCloseable closeable) {
        m_rows = rows;
        m_fieldInfo = rows.getFieldInfo();
        m_closeable = closeable;
    }

    public FieldInfo getFieldInfo() {
        return m_fieldInfo;
    }

    /**
     * Returns null once the row set is exhausted. A negative keyIndex creates features without a
     * key; otherwise the key is the OID of the field at keyIndex.
     */
    @SuppressWarnings("ConstantConditions")
    public IFeature nextFeature(IFeatureMetadata featureMetadata, SpatialInfo spatialInfo, int keyIndex) {
        final List<FieldValue> row = m_rows.next();
        if(row == null){
            return null;
        }
        final Feature feature;
        if(keyIndex >= 0){
            int pkv = row.get(keyIndex).getOID();
            IntegerKey pKey = IntegerKey.valueOf(pkv);
            feature = new Feature(featureMetadata, pKey);
        }else{
            feature = new Feature(featureMetadata);
        }

        // Attribute index i on the feature is the field position in the row, so the feature
        // metadata must list attributes in the same order as the FieldInfo.
        for (int i = 0; i < m_fieldInfo.getFieldCount(); i++) {
            FieldValue field = row.get(i);
            if (field.isNull()) {
                feature.setNull(i);
            } else {

                switch (m_fieldInfo.getFieldType(i)) {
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
                        // Dates arrive as ISO 8601 strings and are parsed into MIDateTime.
                        feature.setDateTime(i, MIDateTime.fromISO8601FormattedString(field.getDate()));
                        break;
                    case Geometry:
                        byte[] wkb = field.getGeometry();
                        // A null or zero-length geometry leaves the attribute unset rather than
                        // explicitly null.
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

    @Override
    public void close() {
        // Each close is tried on its own and failures are swallowed, so a failure closing the rows
        // does not stop the second resource being closed.
        try {
            m_rows.close();
        } catch (Exception ignore) {}
        try {
            m_closeable.close();
        } catch (Exception ignore) {}
    }
}
