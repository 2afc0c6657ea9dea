// Stand-in for the data-access SDK: a local date and time.
package com.zalberio.midev.type;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

/** A local date and time. */
public final class MIDateTime
{
    private final LocalDateTime m_value;

    private MIDateTime(final LocalDateTime value)
    {
        m_value = value;
    }

    /** Parses "2001-05-17T08:30:00", with an optional fraction; a zone or offset is ignored. */
    public static MIDateTime fromISO8601FormattedString(final String text)
    {
        return new MIDateTime(LocalDateTime.parse(text, DateTimeFormatter.ISO_DATE_TIME));
    }

    /** Formats with java.time pattern letters. */
    public String toString(final String pattern)
    {
        return m_value.format(DateTimeFormatter.ofPattern(pattern));
    }
}
