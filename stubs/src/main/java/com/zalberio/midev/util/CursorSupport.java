// Stand-in for the data-access SDK: disposal state and checks shared by cursors.
package com.zalberio.midev.util;

import com.zalberio.midev.data.ICursor;

/** Disposal state and checks for a cursor. */
public final class CursorSupport
{
    private final ICursor m_cursor;
    private volatile boolean m_disposed;

    public CursorSupport(final ICursor cursor)
    {
        m_cursor = cursor;
    }

    public void assertNotDisposed()
    {
        if (m_disposed)
        {
            throw new IllegalStateException("Cursor is disposed");
        }
    }

    public void assertRewindable()
    {
        assertNotDisposed();
        if (!m_cursor.isRewindable())
        {
            throw new UnsupportedOperationException("Cursor is not rewindable");
        }
    }

    public boolean isDisposed()
    {
        return m_disposed;
    }

    public void setDisposed(final boolean disposed)
    {
        m_disposed = disposed;
    }
}
