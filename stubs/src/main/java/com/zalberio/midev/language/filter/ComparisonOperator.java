// Stand-in for the data-access SDK: the comparison operators.
package com.zalberio.midev.language.filter;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

/** The comparison operators. */
public enum ComparisonOperator
{
    EQ, NE, LT, LE, GT, GE;

    public static final Set<ComparisonOperator> ALL = Collections.unmodifiableSet(EnumSet.allOf(ComparisonOperator.class));
}
