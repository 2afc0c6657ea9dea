// Stand-in for the data-access SDK: declares support for LIKE filters.
package com.zalberio.midev.language.filter;

/** Declares support for LIKE filters. */
public final class LikeFilterCapability
{
}
