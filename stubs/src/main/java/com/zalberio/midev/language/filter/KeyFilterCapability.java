// Stand-in for the data-access SDK: declares support for key filters.
package com.zalberio.midev.language.filter;

/** Declares support for key filters. */
public final class KeyFilterCapability
{
}
