// Stand-in for the data-access SDK: a connection to a folder of files.
package com.zalberio.midev.dp.file;

import java.io.File;

/** A connection to a directory; equal when the directories are. */
public final class FileConnectionDefinition
{
    private final File m_directory;

    public FileConnectionDefinition(final File directory)
    {
        m_directory = directory;
    }

    public File getDirectory()
    {
        return m_directory;
    }

    @Override
    public boolean equals(final Object o)
    {
        return o instanceof FileConnectionDefinition && m_directory.equals(((FileConnectionDefinition) o).m_directory);
    }

    @Override
    public int hashCode()
    {
        return m_directory.hashCode();
    }
}
