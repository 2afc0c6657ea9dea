/*
 * Decides whether a path on a file-based connection belongs to a .gdb folder, and builds a browser
 * node for it. supports resolves the path against the connection's directory and accepts it when
 * the path itself, or any ancestor, is an existing directory whose name ends in .gdb. browse
 * resolves the path the same way and returns a database node when the path exists on disk,
 * otherwise a table node inside the geodatabase.
 */
package com.zalberio.midev.dp.geodatabase.browser;

import com.zalberio.midev.data.IConnection;
import com.zalberio.midev.data.IConnectionBrowser;
import com.zalberio.midev.data.IConnectionBrowserFactory;
import com.zalberio.midev.data.IConnectionBrowserNode;
import com.zalberio.midev.data.IDataSourceDefinition;
import com.zalberio.midev.dp.file.FileDataSourceDefinition;

import java.io.File;

public class GeodatabaseConnectionBrowser implements IConnectionBrowser
	{
	@Override
	public boolean supports( final IConnection connection, final String path )
		{
		final IDataSourceDefinition definition = connection.getDataSourceDefinition();
		// Only file data sources have a directory to resolve against, so any other definition is
		// rejected before the cast below.
		if ( !(definition instanceof FileDataSourceDefinition) )
			{
			return false;
			}
		final FileDataSourceDefinition fileDataSourceDefinition = ((FileDataSourceDefinition)connection.getDataSourceDefinition());
		final File directory = fileDataSourceDefinition.getConnectionDefinition().getDirectory();
		final File file = new File( directory, path );
		// For example, 'data/roads.gdb' is accepted here when that folder exists, while
		// 'data/roads.gdb/streets' names a table, not a folder on disk, and falls through to the
		// ancestor walk.
		if ( file.getName().endsWith(".gdb") && file.isDirectory() && file.exists() )
			{
			return true;
			}

		// A table path lies inside a .gdb folder, so look for one among the ancestors
		File parent = file.getParentFile();
		while ( parent != null )
			{
			if ( parent.getName().endsWith(".gdb") && parent.isDirectory() && parent.exists() )
				{
				return true;
				}
			parent = parent.getParentFile();
			}
		return false;
		}

	@Override
	public IConnectionBrowserNode browse( final IConnection connection, final String path, final boolean includeDetails )
		{
		// The cast is unchecked, so callers must have had supports return true for this connection
		// first.
		final FileDataSourceDefinition fileDataSourceDefinition = ((FileDataSourceDefinition)connection.getDataSourceDefinition());
		final File directory = fileDataSourceDefinition.getConnectionDefinition().getDirectory();
		final File file = new File( directory, path );
		// The unchanged path and the connection directory are handed down, and each node resolves
		// its own database and table paths.
		return file.exists() ?
	           new GeodatabaseConnectionBrowserDatabaseNode(path, directory, includeDetails) :
	           new GeodatabaseConnectionBrowserTableNode(path, directory, includeDetails);
		}


	public static class Factory implements IConnectionBrowserFactory
		{

		@Override
		public IConnectionBrowser create( final IConnectionBrowser childBrowser )
			{
			// The child browser is ignored; each call yields a new browser that holds no state.
			return new GeodatabaseConnectionBrowser();
			}
		}

	}
