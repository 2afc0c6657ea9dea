// Stand-in for the data-access SDK: an open table.
package com.zalberio.midev.data;

import com.zalberio.midev.feature.IFeature;
import com.zalberio.midev.feature.IFeatureIterator;
import com.zalberio.midev.language.ISearch;

/** An open table of a data source. */
public interface IDataSourceTable extends Iterable<IFeature>
{
    ITableDefinition getDefinition();

    IDataSource getDataSource();

    ITableMetadata getMetadata();

    ICursor search(ISearch search);

    void close();

    boolean isClosed();

    boolean isModified();

    @Override
    IFeatureIterator iterator();
}
