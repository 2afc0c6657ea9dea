// Stand-in for the data-access SDK: marks what a provider supports of a language.
package com.zalberio.midev.language;

/** What a provider supports of one language. */
public interface ILanguageCapabilities
{
}
