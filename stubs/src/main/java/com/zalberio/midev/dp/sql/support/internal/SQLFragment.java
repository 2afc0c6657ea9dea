// Stand-in for the data-access SDK: SQL text with its parameters in placeholder order.
package com.zalberio.midev.dp.sql.support.internal;

import java.util.List;

/** SQL text with its parameters in placeholder order. */
public final class SQLFragment<P>
{
    private final String m_sql;
    private final List<P> m_params;

    SQLFragment(final String sql, final List<P> params)
    {
        m_sql = sql;
        m_params = params;
    }

    public String getSQL()
    {
        return m_sql;
    }

    public List<P> getParams()
    {
        return m_params;
    }
}
