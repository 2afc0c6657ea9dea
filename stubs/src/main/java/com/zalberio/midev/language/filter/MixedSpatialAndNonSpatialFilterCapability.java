// Stand-in for the data-access SDK: declares support for filters mixing spatial and non-spatial parts.
package com.zalberio.midev.language.filter;

/** Declares support for filters mixing spatial and non-spatial parts. */
public final class MixedSpatialAndNonSpatialFilterCapability
{
}
