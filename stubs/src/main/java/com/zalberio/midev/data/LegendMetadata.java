// Stand-in for the data-access SDK: legend metadata of a table.
package com.zalberio.midev.data;

/** Legend metadata (empty). */
public final class LegendMetadata
{
}
