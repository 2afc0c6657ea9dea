package com.zalberio.midev.dp.geodatabase;

import com.zalberio.midev.data.IDataProvider;
import com.zalberio.midev.dp.file.FileConnectionDefinition;
import com.zalberio.midev.dp.file.FileDataSourceDefinition;

/**
 * A definition for a data source based on a file geodatabase.
 */
public final class GeodatabaseDataSourceDefinition extends FileDataSourceDefinition
{

    /**
     * Create an empty definition.
     */
    public GeodatabaseDataSourceDefinition()
    {
        super();
    }

    /**
     * Create a definition using the connection definition supplied.
     * @param connectionDefinition The connection definition.
     */
    public GeodatabaseDataSourceDefinition(final FileConnectionDefinition connectionDefinition)
    {
        super(connectionDefinition);
    }

    /**
     * Get the singleton instance of the GeodatabaseDataProvider.
     * @return the singleton data provider.
     */
    @Override
    public IDataProvider getDataProvider()
    {
        // Every definition reports the same singleton, so all of them share its data source cache.
        return GeodatabaseDataProvider.getInstance();
    }
}
