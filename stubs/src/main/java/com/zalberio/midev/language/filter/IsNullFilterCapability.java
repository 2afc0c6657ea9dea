// Stand-in for the data-access SDK: declares support for IS NULL filters.
package com.zalberio.midev.language.filter;

/** Declares support for IS NULL filters. */
public final class IsNullFilterCapability
{
}
