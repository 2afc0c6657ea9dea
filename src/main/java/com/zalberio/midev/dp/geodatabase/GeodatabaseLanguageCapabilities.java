/*
 * Builds a read-only map from each query language the geodatabase provider accepts to the
 * capabilities it declares for that language. A filter capabilities object is assembled through a
 * chained builder, and an aggregation capabilities object through a separate builder. Both are
 * stored under their language singletons, and the map is wrapped so callers cannot change it. No
 * state is kept between calls, so each call builds new capability objects and a new map.
 */
package com.zalberio.midev.dp.geodatabase;

import com.zalberio.midev.language.ILanguage;
import com.zalberio.midev.language.ILanguageCapabilities;
import com.zalberio.midev.language.aggregation.AggregationCapabilities;
import com.zalberio.midev.language.aggregation.AggregationCapabilitiesBuilder;
import com.zalberio.midev.language.aggregation.AggregationLanguage;
import com.zalberio.midev.language.aggregation.AvgAggregationCapability;
import com.zalberio.midev.language.aggregation.CountAllAggregationCapability;
import com.zalberio.midev.language.aggregation.StdDevAggregationCapability;
import com.zalberio.midev.language.aggregation.SumAggregationCapability;
import com.zalberio.midev.language.filter.AttributeFilterCapability;
import com.zalberio.midev.language.filter.BetweenFilterCapability;
import com.zalberio.midev.language.filter.ComparisonOperator;
import com.zalberio.midev.language.filter.EnvelopeFilterCapability;
import com.zalberio.midev.language.filter.FilterCapabilities;
import com.zalberio.midev.language.filter.FilterLanguage;
import com.zalberio.midev.language.filter.InListFilterCapability;
import com.zalberio.midev.language.filter.IsNullFilterCapability;
import com.zalberio.midev.language.filter.KeyFilterCapability;
import com.zalberio.midev.language.filter.LikeFilterCapability;
import com.zalberio.midev.language.filter.LogicalFilterCapability;
import com.zalberio.midev.language.filter.LogicalOperator;
import com.zalberio.midev.language.filter.MixedSpatialAndNonSpatialFilterCapability;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Factory class to obtain the language capabilities of the GeodatabaseDataProvider.
 */
final class GeodatabaseLanguageCapabilities {
    /**
     * The private constructor keeps the class from being instantiated outside itself, so it is
     * used only through getCapabilities.
     */
    private GeodatabaseLanguageCapabilities(){
        super();
    }
    /**
     * Returns a map with exactly two entries, one for filtering and one for aggregation. Calling
     * put or remove on the returned map throws UnsupportedOperationException.
     */
    public static Map<ILanguage, ILanguageCapabilities> getCapabilities() {
        // Initial capacity 2 matches the two entries put below.
        Map<ILanguage, ILanguageCapabilities> caps = new HashMap<>(2);

        //create the filter language capabilities object
        FilterCapabilities filterCapabilities =
                new FilterCapabilities.Builder().setEnvelopeFilterCapability(new EnvelopeFilterCapability()).
                        setKeyFilterCapability(new KeyFilterCapability()).
                        setAttributeFilterCapability(new AttributeFilterCapability(ComparisonOperator.ALL)).
                        setInListFilterCapability(new InListFilterCapability()).
                        setBetweenFilterCapability(new BetweenFilterCapability()).
                        setIsNullFilterCapability(new IsNullFilterCapability()).
                        setLikeFilterCapability(new LikeFilterCapability()).
                        setLogicalFilterCapability(new LogicalFilterCapability(LogicalOperator.ALL)).
                        setMixedSpatialAndNonSpatialFilterCapability(new MixedSpatialAndNonSpatialFilterCapability()).
                        build();
        // The entry is keyed by the FilterLanguage singleton, so lookups must pass that instance
        // or a key equal to it.
        caps.put(FilterLanguage.getInstance(), filterCapabilities);

        //create the aggregation language capabilities policy object
        AggregationCapabilitiesBuilder b = new AggregationCapabilitiesBuilder();
        // Only average, sum, standard deviation and count-all are set on this builder, and each is
        // a shared singleton instance.
        b.setAvgAggregationCapability(AvgAggregationCapability.getInstance());
        b.setSumAggregationCapability(SumAggregationCapability.getInstance());
        b.setStdDevAggregationCapability(StdDevAggregationCapability.getInstance());
        b.setCountAllAggregationCapability(CountAllAggregationCapability.getInstance());
        AggregationCapabilities aggregationCapabilities = b.build();
        // Both entries must be put before the map is wrapped as unmodifiable just below; a put
        // after the wrap would throw UnsupportedOperationException.
        caps.put(AggregationLanguage.getInstance(), aggregationCapabilities);

        //tie this all up in a map
        caps = Collections.unmodifiableMap(caps);
        return caps;

    }
}
