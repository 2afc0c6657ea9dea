// Stand-in for the data-access SDK: makes connection browsers.
package com.zalberio.midev.data;

/** Makes a browser, given the next one in the chain. */
public interface IConnectionBrowserFactory
{
    IConnectionBrowser create(IConnectionBrowser childBrowser);
}
