// Stand-in for the data-access SDK: base of table metadata classes.
package com.zalberio.midev.dp.common;

import com.zalberio.midev.data.ITableMetadata;

import java.util.Map;

/** Base of table metadata; subclasses answer every query. */
public abstract class AbstractTableMetadata implements ITableMetadata
{
    protected AbstractTableMetadata(final boolean readOnly, final String name, final Map<String, Object> properties)
    {
    }
}
