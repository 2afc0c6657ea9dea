// Stand-in for the data-access SDK: browses what a connection holds.
package com.zalberio.midev.data;

/** Browses the paths of a connection. */
public interface IConnectionBrowser
{
    boolean supports(IConnection connection, String path);

    IConnectionBrowserNode browse(IConnection connection, String path, boolean includeDetails);
}
