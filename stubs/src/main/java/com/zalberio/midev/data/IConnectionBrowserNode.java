// Stand-in for the data-access SDK: a node a connection browser found.
package com.zalberio.midev.data;

import java.util.List;
import java.util.Map;

/** A node found by a connection browser. */
public interface IConnectionBrowserNode
{
    String getPath();

    String getType();

    boolean isLeaf();

    List<IConnectionBrowserNode> getChildren();

    void collectDetails(Map<String, Object> container);
}
