// Stand-in for the data-access SDK: argument checks.
package com.zalberio.midev.util;

/** Argument checks. */
public final class ArgumentValidator
{
    private ArgumentValidator()
    {
    }

    public static void assertNotNullReference(final String name, final Object value)
    {
        if (value == null)
        {
            throw new IllegalArgumentException(name + " must not be null");
        }
    }
}
