// Stand-in for the data-access SDK: a spatial filter by a search envelope.
package com.zalberio.midev.language.filter;

import com.zalberio.midev.geometry.Envelope;

/** Selects features whose geometry meets the search envelope. */
public final class EnvelopeFilter implements IFilter
{
    private final Envelope m_envelope;

    public EnvelopeFilter(final Envelope envelope)
    {
        m_envelope = envelope;
    }

    public Envelope getSearchEnvelope()
    {
        return m_envelope;
    }

    @Override
    public boolean isSpatial()
    {
        return true;
    }
}
