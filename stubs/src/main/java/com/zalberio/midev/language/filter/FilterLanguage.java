// Stand-in for the data-access SDK: the filter language singleton.
package com.zalberio.midev.language.filter;

import com.zalberio.midev.language.ILanguage;

/** The filter language. */
public final class FilterLanguage implements ILanguage
{
    private static final FilterLanguage INSTANCE = new FilterLanguage();

    private FilterLanguage()
    {
    }

    public static FilterLanguage getInstance()
    {
        return INSTANCE;
    }
}
