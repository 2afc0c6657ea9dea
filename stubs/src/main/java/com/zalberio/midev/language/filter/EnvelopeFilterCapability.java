// Stand-in for the data-access SDK: declares support for envelope filters.
package com.zalberio.midev.language.filter;

/** Declares support for envelope filters. */
public final class EnvelopeFilterCapability
{
}
