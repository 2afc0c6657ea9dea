// Stand-in for the data-access SDK: the filter capabilities a provider declares.
package com.zalberio.midev.language.filter;

import com.zalberio.midev.language.ILanguageCapabilities;

import java.util.ArrayList;
import java.util.List;

/** The filter capabilities a provider declares. */
public final class FilterCapabilities implements ILanguageCapabilities
{
    private final List<Object> m_capabilities;

    private FilterCapabilities(final List<Object> capabilities)
    {
        m_capabilities = capabilities;
    }

    /** Collects the capabilities. */
    public static final class Builder
    {
        private final List<Object> m_capabilities = new ArrayList<>();

        private Builder add(final Object capability)
        {
            m_capabilities.add(capability);
            return this;
        }

        public Builder setEnvelopeFilterCapability(final EnvelopeFilterCapability capability)
        {
            return add(capability);
        }

        public Builder setKeyFilterCapability(final KeyFilterCapability capability)
        {
            return add(capability);
        }

        public Builder setAttributeFilterCapability(final AttributeFilterCapability capability)
        {
            return add(capability);
        }

        public Builder setInListFilterCapability(final InListFilterCapability capability)
        {
            return add(capability);
        }

        public Builder setBetweenFilterCapability(final BetweenFilterCapability capability)
        {
            return add(capability);
        }

        public Builder setIsNullFilterCapability(final IsNullFilterCapability capability)
        {
            return add(capability);
        }

        public Builder setLikeFilterCapability(final LikeFilterCapability capability)
        {
            return add(capability);
        }

        public Builder setLogicalFilterCapability(final LogicalFilterCapability capability)
        {
            return add(capability);
        }

        public Builder setMixedSpatialAndNonSpatialFilterCapability(final MixedSpatialAndNonSpatialFilterCapability capability)
        {
            return add(capability);
        }

        public FilterCapabilities build()
        {
            return new FilterCapabilities(new ArrayList<>(m_capabilities));
        }
    }
}
