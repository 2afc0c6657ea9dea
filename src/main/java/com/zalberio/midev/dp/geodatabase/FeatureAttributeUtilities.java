/*
 * Turns a geodatabase table's field metadata into an attribute definition collection, one
 * definition per recognised field type, kept in field order. buildAttributeDefinitions walks the
 * fields and sends each Geometry field to buildGeometryColumnDefinition. There, the first geometry
 * column hint, if any, supplies the name and style and may supply the spatial info.
 * getPrimaryKeyName and getPrimaryKeyIndex then search a built collection for the OBJECTID column
 * by case-insensitive name. All methods are static and keep no state between calls.
 */
package com.zalberio.midev.dp.geodatabase;

import com.zalberio.midev.dp.common.ColumnHint;
import com.zalberio.midev.dp.geodatabase.api.FieldInfo;
import com.zalberio.midev.feature.AttributeType;
import com.zalberio.midev.feature.IAttributeDefinition;
import com.zalberio.midev.feature.IGeometryAttributeDefinition;
import com.zalberio.midev.feature.impl.AttributeDefinitionFactory;
import com.zalberio.midev.feature.util.AttributeDefinitionCollection;
import com.zalberio.midev.geometry.SpatialInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

/**
 * Utility methods to support building attribute definitions from feature metadata.
 */
public final class FeatureAttributeUtilities
{
    // prevent instantiation
    private FeatureAttributeUtilities()
    {}

    /**
     * Builds the collection by switching on each field's type. Types without a case fall to the
     * default branch and are dropped, so the result can be shorter than getFieldCount. A
     * definition's position then need not match its field index: with three fields where the
     * second has an unhandled type, the field from index 2 lands at position 1.
     */
    public static AttributeDefinitionCollection buildAttributeDefinitions(final FieldInfo fieldInfo,
                                                                          final SpatialInfo spatialInfo,
                                                                          final List<ColumnHint> columnHints)
    {
       // The capacity is only a sizing hint; fields that are skipped leave part of it unused.
       final List<IAttributeDefinition> attributeDefinitionList = new ArrayList<>(fieldInfo.getFieldCount());

       for (int i = 0; i < fieldInfo.getFieldCount(); i++)
       {
          switch (fieldInfo.getFieldType(i))
          {
             case SmallInteger:
                final IAttributeDefinition shortAttributeDefinition = AttributeDefinitionFactory.createShortAttributeDefinition(fieldInfo.getFieldName(i),
                                                                                                                                fieldInfo.isNullable(i),
                                                                                                                                false,
                                                                                                                                true);
                attributeDefinitionList.add(shortAttributeDefinition);
                break;
             case Integer:
                final IAttributeDefinition intAttributeDefinition = AttributeDefinitionFactory.createIntegerAttributeDefinition(fieldInfo.getFieldName(i),
                                                                                                                                fieldInfo.isNullable(i),
                                                                                                                                false,
                                                                                                                                true);
                attributeDefinitionList.add(intAttributeDefinition);
                break;
             // Uses the same integer factory method as the Integer case; the only difference is
             // that the third argument is true instead of false.
             case OID:
                final IAttributeDefinition oidAttributeDefinition = AttributeDefinitionFactory.createIntegerAttributeDefinition(fieldInfo.getFieldName(i),
                                                                                                                               fieldInfo.isNullable(i),
                                                                                                                               true,
                                                                                                                               true);
                attributeDefinitionList.add(oidAttributeDefinition);
                break;
             // GUID and GlobalID share this branch and are built as string definitions using the
             // field's length. They differ from the String case only in the fourth argument being
             // true.
             case GUID:
             case GlobalID:
                final IAttributeDefinition guidAttributeDefinition = AttributeDefinitionFactory.createStringAttributeDefinition(fieldInfo.getFieldName(i),
                                                                                                                                fieldInfo.getFieldLength(i),
                                                                                                                                fieldInfo.isNullable(i),
                                                                                                                                true,
                                                                                                                                true);
                attributeDefinitionList.add(guidAttributeDefinition);
                break;
             case String:
                final IAttributeDefinition stringAttributeDefinition = AttributeDefinitionFactory.createStringAttributeDefinition(fieldInfo.getFieldName(i),
                                                                                                                                  fieldInfo.getFieldLength(i),
                                                                                                                                  fieldInfo.isNullable(i),
                                                                                                                                  false,
                                                                                                                                  true);
                attributeDefinitionList.add(stringAttributeDefinition);
                break;
             case Single:
                final IAttributeDefinition floatAttributeDefinition = AttributeDefinitionFactory.createFloatAttributeDefinition(fieldInfo.getFieldName(i),
                                                                                                                                 fieldInfo.isNullable(i),
                                                                                                                                 false,
                                                                                                                                 true);
                attributeDefinitionList.add(floatAttributeDefinition);
                break;
             case Double:
                final IAttributeDefinition doubleAttributeDefinition = AttributeDefinitionFactory.createDoubleAttributeDefinition(fieldInfo.getFieldName(i),
                                                                                                                                 fieldInfo.isNullable(i),
                                                                                                                                 false,
                                                                                                                                 true);
                attributeDefinitionList.add(doubleAttributeDefinition);
                break;
             case Date:
                final IAttributeDefinition dateAttributeDefinition = AttributeDefinitionFactory.createDateTimeAttributeDefinition(fieldInfo.getFieldName(i),
                                                                                                                                  fieldInfo.isNullable(i),
                                                                                                                                  false,
                                                                                                                                  true);
                attributeDefinitionList.add(dateAttributeDefinition);
                break;
             // No nullability or length is passed for geometry. The field name, spatial info and
             // hints go to buildGeometryColumnDefinition, which may replace the field name with a
             // hint's name.
             case Geometry:
                attributeDefinitionList.add(buildGeometryColumnDefinition(fieldInfo.getFieldName(i), spatialInfo, columnHints));
                break;
             default:
                break;
          }
       }

       return new AttributeDefinitionCollection(attributeDefinitionList);
    }

    /**
     * Returns the name as stored in the collection, so a column called "ObjectId" comes back as
     * "ObjectId", not "OBJECTID". The first match wins, and null means there is no such column.
     */
    public static String getPrimaryKeyName(final AttributeDefinitionCollection attributeDefinitions)
    {
       for (final IAttributeDefinition attrDef : attributeDefinitions)
       {
          if (attrDef.getName().equalsIgnoreCase("OBJECTID"))
          {
             return attrDef.getName();
          }
       }
       return null;
    }

    /**
     * Does the same case-insensitive search as getPrimaryKeyName but returns the position in the
     * collection, or -1 when the column is absent. The position counts only the fields that
     * buildAttributeDefinitions kept.
     */
    public static int getPrimaryKeyIndex(final AttributeDefinitionCollection attributeDefinitions)
    {
       for (int i = 0; i < attributeDefinitions.size(); i++)
       {
          if (attributeDefinitions.get(i).getName().equalsIgnoreCase("OBJECTID"))
          {
             return i;
          }
       }
       return -1;
    }

    /**
     * Takes the first hint whose attribute type is FEATURE_GEOMETRY and builds the definition from
     * that hint's name, style and style column. It uses the hint's spatial info when present and
     * otherwise falls back to the given one. Hints of other types are skipped. When no geometry
     * hint exists, the field name and spatial info go to the two-argument factory method. The
     * search restarts on each call, so every Geometry field in one table gets the same hint and
     * name.
     */
    private static IGeometryAttributeDefinition buildGeometryColumnDefinition(final String name,
                                                                              final SpatialInfo spatialInfo,
                                                                              final List<ColumnHint> columnHints)
    {
        // isNotEmpty is false for both a null and an empty list, so either goes straight to the
        // no-hint path below.
        if (CollectionUtils.isNotEmpty(columnHints))
        {
            // Use the first geometry column hint, if any.
            for (final ColumnHint columnHint : columnHints)
            {
                if (columnHint.getAttributeType() == AttributeType.FEATURE_GEOMETRY)
                {
                    // found one - build the def from the hint
                    SpatialInfo _spatialInfo = spatialInfo;
                    if (columnHint.getSpatialInfo() != null)
                    {
                        // hint overrides
                        _spatialInfo = columnHint.getSpatialInfo();
                    }
                    return AttributeDefinitionFactory.createFeatureGeometryAttributeDefinition(columnHint.getName(),
                                                                                               _spatialInfo,
                                                                                               true,
                                                                                               true,
                                                                                               columnHint.getStyle(),
                                                                                               columnHint.getStyleColumn());
                }
            }
        }

        // no hint
        return AttributeDefinitionFactory.createFeatureGeometryAttributeDefinition(name, spatialInfo);
    }

}
