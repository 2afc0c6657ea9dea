/*
 * Represents a geodatabase folder in the connection browser and lists its tables as child nodes
 * when it is constructed. The constructor resolves the database path from the connection directory
 * and sub-path, asks the geodatabase API for table names, and stores one leaf node per table. The
 * node is a leaf exactly when no tables were found, which includes the case where listing failed.
 */
package com.zalberio.midev.dp.geodatabase.browser;

import com.zalberio.midev.data.IConnectionBrowserNode;
import com.zalberio.midev.data.SimpleConnectionBrowserNode;
import com.zalberio.midev.dp.geodatabase.GeodatabaseAPIHelper;
import com.zalberio.midev.dp.geodatabase.GeodatabaseTableUtilities;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GeodatabaseConnectionBrowserDatabaseNode implements IConnectionBrowserNode
	{
	private static final Logger LOG = LoggerFactory.getLogger( GeodatabaseConnectionBrowserDatabaseNode.class );

	private final String m_subPath;
	private final List<IConnectionBrowserNode> m_children;
	private final boolean m_leaf;

	public GeodatabaseConnectionBrowserDatabaseNode(
			final String subPath,
			final File connectionFile,
			final boolean includeChildren )
		{
		m_subPath = subPath;

		// Get the list of children
		m_children = getDatabaseTables(subPath, connectionFile, includeChildren);
		m_leaf = m_children.isEmpty();
		}

	@Override
	public String getPath()
		{
		return m_subPath;
		}

	@Override
	public String getType()
		{
		return "geodatabase_folder";
		}

	@Override
	public boolean isLeaf()
		{
		return m_leaf;
		}

	@Override
	public List<IConnectionBrowserNode> getChildren()
		{
		return m_children;
		}

	/**
	 * The database folder contributes no details.
	 */
	@Override
	public void collectDetails( final Map<String, Object> container )
		{
		}

	private ArrayList<IConnectionBrowserNode> getDatabaseTables(
			final String subPath,
			final File connectionFile,
			final boolean includeChildren )
		{
		final ArrayList<IConnectionBrowserNode> children = new ArrayList<>();
		String gdbPath = null;
		try
			{
			gdbPath = GeodatabaseTableUtilities.getDatabasePath(connectionFile, subPath);
			final List<String> tableList = GeodatabaseAPIHelper.listTables(gdbPath);
			for ( String table : tableList )
				{
				// No separator is inserted between subPath and the table name, and backslashes
				// become forward slashes, so 'a\b' turns into 'a/b'.
				children.add(new SimpleConnectionBrowserNode(subPath + table.replace("\\", "/"), "geodatabase", true));
				}
			} catch ( final Throwable ex )
			{
			// Any Throwable is logged here and does not propagate, leaving an empty or partly
			// filled list. gdbPath is still null in the message if resolving the path failed.
			LOG.warn("Failed to get list of tables from geodatabase - " + gdbPath, ex);
			}
		return children;
		}

	}
