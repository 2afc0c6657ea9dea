// Stand-in for the data-access SDK: a provider of file-based data sources.
package com.zalberio.midev.dp.file;

import com.zalberio.midev.data.IDataProvider;
import com.zalberio.midev.data.IDataSource;
import com.zalberio.midev.data.IDataSourceDefinition;

/** A provider whose data sources live in files. */
public interface IFileDataProvider extends IDataProvider
{
    FileDataSourceDefinition createDataSourceDefinition(FileConnectionDefinition connectionDefinition);

    IDataSource openDataSource(IDataSourceDefinition dataSourceDefinition);
}
