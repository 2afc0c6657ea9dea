// Stand-in for the data-access SDK: opens tables of file-based sources.
package com.zalberio.midev.dp.file;

import com.zalberio.midev.data.IDataSourceTable;

/** Opens a table it recognises, else returns null. */
public interface IFileTableDefinitionHandler
{
    IDataSourceTable openTable(FileDataSourceDefinition dataSourceDefinition, IFileTableDefinition tableDefinition);
}
