// Stand-in for the data-access SDK: a plain browser node.
package com.zalberio.midev.data;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/** A browser node with a path, a type and a leaf flag; no children, no details. */
public final class SimpleConnectionBrowserNode implements IConnectionBrowserNode
{
    private final String m_path;
    private final String m_type;
    private final boolean m_leaf;

    public SimpleConnectionBrowserNode(final String path, final String type, final boolean leaf)
    {
        m_path = path;
        m_type = type;
        m_leaf = leaf;
    }

    @Override
    public String getPath()
    {
        return m_path;
    }

    @Override
    public String getType()
    {
        return m_type;
    }

    @Override
    public boolean isLeaf()
    {
        return m_leaf;
    }

    @Override
    public List<IConnectionBrowserNode> getChildren()
    {
        return Collections.emptyList();
    }

    @Override
    public void collectDetails(final Map<String, Object> container)
    {
    }
}
