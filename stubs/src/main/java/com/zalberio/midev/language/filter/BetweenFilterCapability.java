// Stand-in for the data-access SDK: declares support for BETWEEN filters.
package com.zalberio.midev.language.filter;

/** Declares support for BETWEEN filters. */
public final class BetweenFilterCapability
{
}
