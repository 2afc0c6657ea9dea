// Replaces the FileGDB API: its entry point. Running the API in a separate JVM (process isolation) is not rebuilt; every API runs in process.
package com.zalberio.midev.dp.geodatabase.api;

/** Hands out the one in-process API, whatever isolation settings are given. */
public final class FileGDBAPIs
{
    private static final FileGDBAPI API = new FileGDBAPI();

    private FileGDBAPIs()
    {
    }

    public static FileGDBAPI getAPI()
    {
        return API;
    }

    public static FileGDBAPI getAPI(final ProcessIsolationSettings settings)
    {
        return API;
    }
}
