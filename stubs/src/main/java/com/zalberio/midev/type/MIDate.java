// Stand-in for the data-access SDK: a date.
package com.zalberio.midev.type;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

/** A date. */
public final class MIDate
{
    private final LocalDate m_value;

    private MIDate(final LocalDate value)
    {
        m_value = value;
    }

    /** Parses "2001-05-17"; a time part, if any, is dropped. */
    public static MIDate fromISO8601FormattedString(final String text)
    {
        return new MIDate(LocalDate.parse(text.length() > 10 ? text.substring(0, 10) : text));
    }

    /** Formats at midnight with java.time pattern letters. */
    public String toString(final String pattern)
    {
        return m_value.atStartOfDay().format(DateTimeFormatter.ofPattern(pattern));
    }
}
