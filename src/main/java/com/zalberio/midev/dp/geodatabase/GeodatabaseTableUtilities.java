package com.zalberio.midev.dp.geodatabase;

import com.zalberio.midev.util.ArgumentValidator;

import java.io.File;

/**
 * Splits paths such as "C:/data/Roads.GDB/Transport/streets" into the database file, the dataset
 * and the table name. ".gdb" is matched case-insensitively, and only its first occurrence counts.
 */
public final class GeodatabaseTableUtilities
{
    private static final String DATABASE_EXTENSION = ".gdb";

    private GeodatabaseTableUtilities() {}

    /**
     * Returns the geodatabase file path of the
     * specified full connection and table paths.
     * @param fullpath
     * Full connection and table paths.
     * @return
     * Geodatabase file path, or an empty string if none is found.
     */
    public static String getDatabasePath(final String fullpath)
    {
        ArgumentValidator.assertNotNullReference("path", fullpath);
        final int gdbIndex = fullpath.toLowerCase().indexOf(DATABASE_EXTENSION);
        // An index above 0 is required, so a path that starts with ".gdb" counts as having no
        // database. Example: "C:/data/Roads.GDB/Transport/streets" gives "C:/data/Roads.GDB".
        if (gdbIndex > 0) {
            return fullpath.substring(0, gdbIndex + DATABASE_EXTENSION.length());
        } else {
            return "";
        }
    }

    /**
     * Returns the absolute geodatabase file path of the
     * specified full connection and table paths.
     * @param fileConnection
     * The File based connection.
     * @param fullpath
     * Full connection and table paths.
     * @return
     * Geodatabase path.
     */
    public static String getDatabasePath(final File fileConnection, final String fullpath)
    {
        ArgumentValidator.assertNotNullReference("connection", fileConnection);
        ArgumentValidator.assertNotNullReference("path", fullpath);
        String databasePath = "";
        final int gdbIndex = fullpath.toLowerCase().indexOf(DATABASE_EXTENSION);
        // With no ".gdb" in the path, the empty database path resolves to the connection directory
        // itself.
        if (gdbIndex > 0) {
            databasePath = fullpath.substring(0, gdbIndex + DATABASE_EXTENSION.length());
        }
        return new File(fileConnection, databasePath).getAbsolutePath();
    }

    /**
     * Returns the table path of the specified full path.
     * @param fullpath
     * Full path.
     * @return
     * Table path.
     */
    public static String getTablePath(final String fullpath)
    {
        ArgumentValidator.assertNotNullReference("path", fullpath);
        final int gdbIndex = fullpath.toLowerCase().indexOf(DATABASE_EXTENSION);
        if (gdbIndex > 0) {
            // Everything after ".gdb", with backslash separators. The example above gives
            // "\Transport\streets".
            return fullpath.substring(gdbIndex + DATABASE_EXTENSION.length()).replace("/", "\\");
        } else {
            return fullpath.replace("/", "\\");
        }
    }

    /**
     * Returns the dataset of the specified full path.
     * @param fullpath
     * Full path.
     * @return
     * Dataset split character is a forward slash.
     */
    public static String getDataset(final String fullpath)
    {
        ArgumentValidator.assertNotNullReference("path", fullpath);
        final String tablePath = getTablePath(fullpath);
        final int idx = tablePath.lastIndexOf(getTableName(fullpath));
        // The table path up to the table name, with forward slashes. The example gives
        // "/Transport/". A result at index 0, or no match, gives "/".
        if (idx > 0) {
            return tablePath.substring(0, idx).replace("\\", "/");
        } else {
            return "/";
        }
    }

    /**
     * Returns the table name of the specified full path.
     * @param fullpath
     * Full path.
     * @return
     * Table name.
     */
    public static String getTableName(final String fullpath)
    {
        ArgumentValidator.assertNotNullReference("path", fullpath);
        // Either separator counts. Example: "a/b\c" gives "c". A separator only at index 0 is
        // ignored, and the whole string is returned.
        final int idx = fullpath.replace("\\", "/").lastIndexOf("/");
        if (idx > 0) {
            return fullpath.substring(idx + 1);
        } else {
            return fullpath;
        }
    }
}
