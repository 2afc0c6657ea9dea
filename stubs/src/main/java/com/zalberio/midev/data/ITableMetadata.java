// Stand-in for the data-access SDK: metadata of a table.
package com.zalberio.midev.data;

import com.zalberio.midev.feature.IFeatureMetadata;
import com.zalberio.midev.geometry.Envelope;
import com.zalberio.midev.geometry.GeometryType;
import com.zalberio.midev.io.CharSet;
import com.zalberio.midev.language.ILanguage;
import com.zalberio.midev.language.ILanguageCapabilities;
import com.zalberio.midev.type.MVL;

import java.util.Map;

/** Metadata of a table. */
public interface ITableMetadata extends IFeatureMetadata
{
    boolean supportsRemove();

    boolean supportsUpdate();

    boolean isReadOnly();

    Map<ILanguage, ILanguageCapabilities> getSupportedLanguages();

    boolean isIndexed(String attributeName);

    CharSet getCharSet(String attributeName);

    void setDefaultView(String geometryAttributeName, Envelope view);

    boolean isCountKnown();

    long getCount();

    Envelope getEnvelope(String geometryAttributeName);

    Envelope getDefaultView(String geometryAttributeName);

    boolean isPredominantGeometryTypeKnown(String geometryAttributeName);

    GeometryType getPredominantGeometryType(String geometryAttributeName);

    MVL hasPointGeometries(String geometryAttributeName);

    MVL hasLineGeometries(String geometryAttributeName);

    MVL hasAreaGeometries(String geometryAttributeName);

    MVL hasTextGeometries(String geometryAttributeName);
}
