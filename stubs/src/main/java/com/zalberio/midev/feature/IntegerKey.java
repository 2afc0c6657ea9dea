// Stand-in for the data-access SDK: a key holding an integer.
package com.zalberio.midev.feature;

/** An integer key; its string form is the number. */
public final class IntegerKey implements IKey
{
    private final int m_value;

    private IntegerKey(final int value)
    {
        m_value = value;
    }

    public static IntegerKey valueOf(final int value)
    {
        return new IntegerKey(value);
    }

    @Override
    public boolean equals(final Object other)
    {
        return other instanceof IntegerKey && ((IntegerKey) other).m_value == m_value;
    }

    @Override
    public int hashCode()
    {
        return Integer.hashCode(m_value);
    }

    @Override
    public String toString()
    {
        return Integer.toString(m_value);
    }
}
