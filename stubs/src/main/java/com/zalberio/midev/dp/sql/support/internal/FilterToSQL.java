// Stand-in for the data-access SDK: writes attribute and logical filters as SQL with bound parameters.
package com.zalberio.midev.dp.sql.support.internal;

import com.zalberio.midev.data.ITableMetadata;
import com.zalberio.midev.feature.AttributeType;
import com.zalberio.midev.feature.IAttributeDefinition;
import com.zalberio.midev.language.filter.AttributeFilter;
import com.zalberio.midev.language.filter.IFilter;
import com.zalberio.midev.language.filter.LogicalFilter;
import com.zalberio.midev.language.filter.LogicalOperator;
import com.zalberio.midev.type.MIDate;
import com.zalberio.midev.type.MIDateTime;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

/** Writes attribute and logical filters as SQL, each value as a "?" parameter. */
public class FilterToSQL
{
    private static final Map<Class<?>, AttributeType> TYPES = Map.of(Boolean.class, AttributeType.BOOLEAN,
            Short.class, AttributeType.SHORT_INTEGER, Integer.class, AttributeType.INTEGER,
            Long.class, AttributeType.LONG_INTEGER, Float.class, AttributeType.FLOAT,
            Double.class, AttributeType.DOUBLE, String.class, AttributeType.STRING,
            MIDate.class, AttributeType.DATE, MIDateTime.class, AttributeType.DATE_TIME);

    private final GenericSyntaxSupport m_syntax;

    public FilterToSQL(final GenericSyntaxSupport syntax)
    {
        m_syntax = syntax;
    }

    GenericSyntaxSupport getSyntaxSupport()
    {
        return m_syntax;
    }

    public SQLFragment<BoundParameter> toSQL(final IFilter filter, final ITableMetadata tableMetadata)
    {
        final List<BoundParameter> params = new ArrayList<>();
        final String sql = toSQL(filter, tableMetadata, params);
        return new SQLFragment<>(sql, params);
    }

    private String toSQL(final IFilter filter, final ITableMetadata tableMetadata, final List<BoundParameter> params)
    {
        if (filter instanceof AttributeFilter)
        {
            final AttributeFilter attributeFilter = (AttributeFilter) filter;
            final Object value = attributeFilter.getValue();
            final AttributeType type = TYPES.get(value.getClass());
            if (type == null)
            {
                throw new UnsupportedOperationException("Unsupported value type - " + value.getClass().getName());
            }
            final String operator = switch (attributeFilter.getOperator())
            {
                case EQ -> "=";
                case NE -> "<>";
                case LT -> "<";
                case LE -> "<=";
                case GT -> ">";
                case GE -> ">=";
            };
            params.add(new BoundParameter(type, value));
            return m_syntax.quoteIdentifier(getStoredName(attributeFilter.getAttribute(), tableMetadata)) + " " + operator + " ?";
        }
        if (filter instanceof LogicalFilter)
        {
            final LogicalFilter logicalFilter = (LogicalFilter) filter;
            if (logicalFilter.getLogicalOperator() == LogicalOperator.NOT)
            {
                return "NOT (" + toSQL(logicalFilter.getOperands().get(0), tableMetadata, params) + ")";
            }
            final StringJoiner joiner = new StringJoiner(" " + logicalFilter.getLogicalOperator().name() + " ");
            for (final IFilter operand : logicalFilter.getOperands())
            {
                joiner.add("(" + toSQL(operand, tableMetadata, params) + ")");
            }
            return joiner.toString();
        }
        throw new UnsupportedOperationException("Unsupported filter - " + filter.getClass().getName());
    }

    private static String getStoredName(final String name, final ITableMetadata tableMetadata)
    {
        for (final IAttributeDefinition definition : tableMetadata.getAttributeDefinitions())
        {
            if (definition.getName().equalsIgnoreCase(name))
            {
                return definition.getName();
            }
        }
        throw new IllegalArgumentException("Unknown attribute - " + name);
    }
}
