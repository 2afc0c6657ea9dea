// Stand-in for the data-access SDK: marks a search a table can run.
package com.zalberio.midev.language;

/** A search a table can run. */
public interface ISearch
{
}
