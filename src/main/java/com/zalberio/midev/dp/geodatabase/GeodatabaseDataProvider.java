package com.zalberio.midev.dp.geodatabase;

import com.zalberio.midev.data.IDataSourceDefinition;
import com.zalberio.midev.dp.file.FileConnectionDefinition;
import com.zalberio.midev.dp.file.IFileDataProvider;
import com.zalberio.midev.language.ILanguage;
import com.zalberio.midev.language.ILanguageCapabilities;
import com.zalberio.midev.util.ArgumentValidator;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Singleton data provider for Geodatabase data sources.
 */

public final class GeodatabaseDataProvider implements IFileDataProvider
{
    /**
     * This is the key column written into key-filter WHERE clauses. FeatureAttributeUtilities
     * matches the same name ignoring case.
     */
    static final String PRIMARY_KEY_COLUMN_NAME = "OBJECTID";

    private static final GeodatabaseDataProvider SINGLETON = new GeodatabaseDataProvider();
    private static final Map<ILanguage, ILanguageCapabilities> DEFAULT_LANGUAGE_CAPABILITIES = GeodatabaseLanguageCapabilities.getCapabilities();
    /**
     * Keyed by definition equality, so equal definitions share one data source. Every access must
     * synchronize on this map.
     */
    private static final Map<IDataSourceDefinition, GeodatabaseDataSource> DATA_SOURCE_CACHE = new HashMap<>(3);

    public static GeodatabaseDataProvider getInstance()
    {
        return SINGLETON;
    }

    /**
     * If called prior to any data sources being opened then the geodatabase API is run in a separate
     * process.
     *
     * @param settings the settings for the process to be isolated GeoDatabase API.
     */
    public static void useProcessIsolation(final GeodatabaseIsolationSettings settings)
    {
        // Only the first call in the process has any effect, because the helper keeps the first
        // settings it is given.
        GeodatabaseAPIHelper.useProcessIsolation(settings);
    }

    /**
     * If called prior to any data sources being opened then the geodatabase API is run in a separate
     * process.
     */
    public static void useProcessIsolation()
    {
        useProcessIsolation(new GeodatabaseIsolationSettings());
    }


    // forbid instantiation
    private GeodatabaseDataProvider()
    {
    }

    /**
     * Create a definition using a file connection definition only.
     * @param connectionDefinition the definition of the geodatabase
     * @return the data source definition
     */
    @Override
    public GeodatabaseDataSourceDefinition createDataSourceDefinition(final FileConnectionDefinition connectionDefinition)
    {
        return new GeodatabaseDataSourceDefinition(connectionDefinition);
    }

    /**
     * Create a data source definition for a GDB located in the file system.
     *
     * @param gdbPath The geodatabase path.
     * @return a new data source definition
     */
    public GeodatabaseDataSourceDefinition createDataSourceDefinition(final String gdbPath)
    {
        // A null path is rejected before a File is built from it.
        ArgumentValidator.assertNotNullReference("path", gdbPath);

        final File gdb = new File(gdbPath);
        final FileConnectionDefinition fconn = new FileConnectionDefinition(gdb);

        return new GeodatabaseDataSourceDefinition(fconn);
    }

    /**
     * Open a data source for the given data source definition.
     * The definition must not be null.
     *
     * @param dataSourceDefinition the data source definition
     * @return the opened data source
     */
    @Override
    public GeodatabaseDataSource openDataSource(final IDataSourceDefinition dataSourceDefinition)
    {
        ArgumentValidator.assertNotNullReference("dataSourceDefinition", dataSourceDefinition);

        GeodatabaseDataSource dataSource;
        // Lookup and insert happen under one lock, so concurrent opens with equal definitions get
        // the same instance.
        synchronized (DATA_SOURCE_CACHE) {
            dataSource = DATA_SOURCE_CACHE.get(dataSourceDefinition);
            if (dataSource == null) {
                dataSource = new GeodatabaseDataSource(dataSourceDefinition);
                DATA_SOURCE_CACHE.put(dataSourceDefinition, dataSource);
            }
        }

        return dataSource;
    }

    /**
     * Drops every cached source, not only the one being closed. Still-open sources leave the cache
     * too, and a later open for their definitions creates new instances.
     */
    void clearDataSource() {
        synchronized (DATA_SOURCE_CACHE) {
            DATA_SOURCE_CACHE.clear();
        }
    }

    /**
     * Map of Languages supported by the provider and their capabilities.
     *
     * @return a map of languages and their capabilities.
     */
    Map<ILanguage, ILanguageCapabilities> getLanguages()
    {
        return DEFAULT_LANGUAGE_CAPABILITIES;
    }

}
