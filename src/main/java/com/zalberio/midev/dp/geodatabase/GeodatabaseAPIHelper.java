/*
 * Central entry point for obtaining the FileGDB API, either in-process or, once settings are
 * registered, with process isolation. It also offers shortcuts for listing tables and choosing a
 * table helper. useProcessIsolation fills a one-shot shared setting that every later getAPI call
 * reads.
 */
package com.zalberio.midev.dp.geodatabase;

import com.zalberio.midev.dp.geodatabase.api.FileGDBAPI;
import com.zalberio.midev.dp.geodatabase.api.FileGDBAPIs;
import com.zalberio.midev.dp.geodatabase.api.Geodatabase;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * This class forms a facade for the lower level APIs used to access FileGDB files.
 */
public final class GeodatabaseAPIHelper
{
    /**
     * Holds null until the first useProcessIsolation call. Because compareAndSet is used, only
     * that first call's settings stick.
     */
    private static final AtomicReference<GeodatabaseIsolationSettings> ISOLATION_SETTINGS = new AtomicReference<>();

    // prevent instantiation
    private GeodatabaseAPIHelper()
    {
    }

    /**
     * A null argument is replaced by default settings, so passing null still switches to
     * isolation. Any later call, null or not, leaves the stored settings unchanged.
     */
    static void useProcessIsolation(GeodatabaseIsolationSettings settings)
    {
        if (settings == null)
        {
            settings = new GeodatabaseIsolationSettings();
        }
        ISOLATION_SETTINGS.compareAndSet(null, settings);
    }

    public static FileGDBAPI getAPI()
    {
        if (ISOLATION_SETTINGS.get() != null)
        {
            return FileGDBAPIs.getAPI(ISOLATION_SETTINGS.get().getSettings());
        }
        else
        {
            return FileGDBAPIs.getAPI();
        }
    }

    public static List<String> listTables(final String gdbPath)
    {
        // try-with-resources closes the geodatabase once the table list has been returned.
        try (final Geodatabase gdb = getAPI().openGeodatabase(gdbPath))
        {
           return gdb.listTables();
        }
    }

    public static GeodatabaseTableHelper getTableHelper(final String databasePath, final String tableName, final boolean isVolatile)
    {
        if (isVolatile)
        {
            return new VolatileGeodatabaseTableHelper(databasePath, tableName);
        }
        return new NonVolatileGeodatabaseTableHelper(databasePath, tableName);
    }
}
