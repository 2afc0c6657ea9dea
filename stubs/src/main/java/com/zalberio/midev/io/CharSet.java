// Stand-in for the data-access SDK: character sets.
package com.zalberio.midev.io;

/** A character set. */
public enum CharSet
{
    UTF_8
}
