// Stand-in for the data-access SDK: writes aggregation operations in generic SQL.
package com.zalberio.midev.dp.sql.support.internal;

import com.zalberio.midev.language.aggregation.AggregationOperation;

/** Writes aggregation operations in generic SQL, e.g. AVG("POP") AS "alias". */
public class GenericAggregationSyntax implements IAggregationSyntax
{
    private final GenericSyntaxSupport m_syntax;

    public GenericAggregationSyntax(final FilterToSQL filterToSQL)
    {
        m_syntax = filterToSQL.getSyntaxSupport();
    }

    @Override
    public String operationToSQL(final AggregationOperation operation)
    {
        final String function = switch (operation.getFunction())
        {
            case AVG -> "AVG";
            case SUM -> "SUM";
            case STD_DEV -> "STDDEV";
            case COUNT_ALL -> "COUNT";
        };
        final String argument = operation.getFunction() == AggregationOperation.Function.COUNT_ALL ? "*" : m_syntax.quoteIdentifier(operation.getAttribute());
        return function + "(" + argument + ") AS " + m_syntax.quoteIdentifier(operation.getAlias());
    }
}
