// Stand-in for the data-access SDK: what identifies a table.
package com.zalberio.midev.data;

/** Identifies a table of a data source. */
public interface ITableDefinition
{
    String getName();
}
