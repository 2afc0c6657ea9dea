// Stand-in for the data-access SDK: writes aggregation operations as SQL.
package com.zalberio.midev.dp.sql.support.internal;

import com.zalberio.midev.language.aggregation.AggregationOperation;

/** Writes aggregation operations as SQL. */
public interface IAggregationSyntax
{
    String operationToSQL(AggregationOperation operation);
}
