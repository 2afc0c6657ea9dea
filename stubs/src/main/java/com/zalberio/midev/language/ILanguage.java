// Stand-in for the data-access SDK: marks a query language.
package com.zalberio.midev.language;

/** A query language a table may support. */
public interface ILanguage
{
}
