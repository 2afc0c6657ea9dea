// Stand-in for the data-access SDK: the data types of attributes.
package com.zalberio.midev.feature;

/** The data type of an attribute. */
public enum AttributeType
{
    BOOLEAN, SHORT_INTEGER, INTEGER, LONG_INTEGER, FLOAT, DOUBLE, STRING, DATE, DATE_TIME, FEATURE_GEOMETRY
}
