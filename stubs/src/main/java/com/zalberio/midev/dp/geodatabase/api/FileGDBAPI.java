// Replaces the FileGDB API: opens .gdb folders through GDAL's OpenFileGDB driver.
package com.zalberio.midev.dp.geodatabase.api;

/** Opens file geodatabases. */
public final class FileGDBAPI
{
    FileGDBAPI()
    {
    }

    public Geodatabase openGeodatabase(final String path)
    {
        return new Geodatabase(path);
    }
}
