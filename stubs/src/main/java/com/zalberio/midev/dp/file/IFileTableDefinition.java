// Stand-in for the data-access SDK: a table definition of a file-based source.
package com.zalberio.midev.dp.file;

import com.zalberio.midev.data.ITableDefinition;

/** A table definition of a file-based data source. */
public interface IFileTableDefinition extends ITableDefinition
{
}
