// Stand-in for the data-access SDK: the logical operators.
package com.zalberio.midev.language.filter;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

/** The logical operators. */
public enum LogicalOperator
{
    AND, OR, NOT;

    public static final Set<LogicalOperator> ALL = Collections.unmodifiableSet(EnumSet.allOf(LogicalOperator.class));
}
