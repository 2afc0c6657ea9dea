// Stand-in for the data-access SDK: notices changes to registered files.
package com.zalberio.midev.io;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Remembers files' time and size; modified once either differs. */
public final class IsModifiedFileHelper
{
    private final Map<File, long[]> m_files = new ConcurrentHashMap<>();

    public void register(final File file)
    {
        m_files.put(file, new long[] {file.lastModified(), file.length()});
    }

    public boolean isModified()
    {
        for (final Map.Entry<File, long[]> entry : m_files.entrySet())
        {
            final File file = entry.getKey();
            if (file.lastModified() != entry.getValue()[0] || file.length() != entry.getValue()[1])
            {
                return true;
            }
        }
        return false;
    }
}
