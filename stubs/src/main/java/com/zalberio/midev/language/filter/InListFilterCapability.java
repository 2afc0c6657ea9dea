// Stand-in for the data-access SDK: declares support for IN list filters.
package com.zalberio.midev.language.filter;

/** Declares support for IN list filters. */
public final class InListFilterCapability
{
}
