// Stand-in for the data-access SDK: a filter by feature keys.
package com.zalberio.midev.language.filter;

import com.zalberio.midev.feature.IKey;

import java.util.List;

/** Selects the features with the given keys. */
public final class KeyFilter implements IFilter
{
    private final List<IKey> m_keys;

    public KeyFilter(final List<IKey> keys)
    {
        m_keys = keys;
    }

    public List<IKey> getKeyList()
    {
        return m_keys;
    }

    @Override
    public boolean isSpatial()
    {
        return false;
    }
}
