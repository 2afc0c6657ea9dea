// Stand-in for the data-access SDK: a data source definition over a file connection.
package com.zalberio.midev.dp.file;

import com.zalberio.midev.data.IDataSourceDefinition;

import java.util.Objects;

/** A data source definition holding a file connection; equal for the same class and connection. */
public abstract class FileDataSourceDefinition implements IDataSourceDefinition
{
    private final FileConnectionDefinition m_connectionDefinition;

    protected FileDataSourceDefinition()
    {
        this(null);
    }

    protected FileDataSourceDefinition(final FileConnectionDefinition connectionDefinition)
    {
        m_connectionDefinition = connectionDefinition;
    }

    public FileConnectionDefinition getConnectionDefinition()
    {
        return m_connectionDefinition;
    }

    @Override
    public boolean equals(final Object o)
    {
        return o != null && o.getClass() == getClass()
                && Objects.equals(m_connectionDefinition, ((FileDataSourceDefinition) o).m_connectionDefinition);
    }

    @Override
    public int hashCode()
    {
        return Objects.hashCode(m_connectionDefinition);
    }
}
