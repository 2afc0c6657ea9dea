// Stand-in for the data-access SDK: generic SQL syntax (identifier quoting).
package com.zalberio.midev.dp.sql.support.internal;

/** Generic SQL syntax. */
public class GenericSyntaxSupport
{
    /** Wraps a name in double quotes, doubling embedded ones. */
    public String quoteIdentifier(final String name)
    {
        return '"' + name.replace("\"", "\"\"") + '"';
    }
}
