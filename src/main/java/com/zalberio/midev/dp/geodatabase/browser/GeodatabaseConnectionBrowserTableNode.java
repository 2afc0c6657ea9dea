/*
 * Represents a single geodatabase table in the connection browser; the node is always a leaf with
 * no children. When details are requested, the constructor opens a data source for the connection
 * directory, reads the table's coordinate system through a table helper, and wraps the opened
 * table as a potential data source table. If the coordinate system is missing or cannot be read,
 * longitude/latitude WGS84 is used and hasKnownCoordSys stays false, which collectDetails reports.
 * Without details, getPotentialDataSourceTable returns null.
 */
package com.zalberio.midev.dp.geodatabase.browser;

import com.zalberio.midev.coordsys.CoordSys;
import com.zalberio.midev.coordsys.CoordSysConstants;
import com.zalberio.midev.data.IConnectionBrowserNode;
import com.zalberio.midev.data.IConnectionBrowserNodeWithDataSource;
import com.zalberio.midev.data.IDataSourceDefinition;
import com.zalberio.midev.data.IDataSourceTable;
import com.zalberio.midev.data.PotentialDataSourceTable;
import com.zalberio.midev.dp.geodatabase.GeodatabaseAPIHelper;
import com.zalberio.midev.dp.geodatabase.GeodatabaseDataProvider;
import com.zalberio.midev.dp.geodatabase.GeodatabaseDataSource;
import com.zalberio.midev.dp.geodatabase.GeodatabaseTableDefinition;
import com.zalberio.midev.dp.geodatabase.GeodatabaseTableHelper;
import com.zalberio.midev.dp.geodatabase.GeodatabaseTableUtilities;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class GeodatabaseConnectionBrowserTableNode implements IConnectionBrowserNodeWithDataSource
	{
	private final String m_table;

	private boolean m_hasKnownCoordSys;
	/**
	 * Stays null unless the constructor ran with includeDetails.
	 */
	private PotentialDataSourceTable m_potentialDataSourceTable = null;

	public GeodatabaseConnectionBrowserTableNode(
			final String path,
			final File connectionFile,
			final boolean includeDetails )
		{
		m_hasKnownCoordSys = false;
		m_table = path;

		if ( includeDetails )
			{
			// The data source is created and opened outside the try, so failures here propagate
			// from the constructor instead of falling back to a default.
			final IDataSourceDefinition dataSourceDefinition = GeodatabaseDataProvider.getInstance().createDataSourceDefinition(connectionFile.getAbsolutePath());
			final GeodatabaseDataSource datasource = GeodatabaseDataProvider.getInstance().openDataSource(dataSourceDefinition);
			CoordSys coordsys = null;
			try
				{
				final String gdbPath = GeodatabaseTableUtilities.getDatabasePath(connectionFile, path);
				// The table name inside the database is split off from the browser path,
				// separately from the database path above.
				final String tableName = GeodatabaseTableUtilities.getTablePath(path);
				final GeodatabaseTableHelper tableHelper = GeodatabaseAPIHelper.getTableHelper(gdbPath, tableName, true);
				// Try-with-resources on an existing variable closes the helper even when
				// getCoordSys throws; that exception then reaches the catch below.
				try(tableHelper) // Lets be tidy and ensure we close the helper
					{
					coordsys = tableHelper.getCoordSys();
					}
				// A null result and a failed read both end in the WGS84 default, but only a
				// non-null coordsys marks it as known.
				if ( coordsys != null )
					{
					m_hasKnownCoordSys = true;
					}
				else
					{
					coordsys = CoordSysConstants.longLatWGS84;
					}
				} catch ( Exception e )
				{
				// If we weren't able to acquire the coordsys for the table then just use a default one.
				coordsys = CoordSysConstants.longLatWGS84;
				}

			// The definition takes the full browser path, not the table name split off above,
			// together with whichever coordsys was settled on.
			final GeodatabaseTableDefinition tableDef = new GeodatabaseTableDefinition(path, coordsys);
			final IDataSourceTable datasourceTable = datasource.openTable(tableDef);
			m_potentialDataSourceTable = new PotentialDataSourceTable(datasourceTable);
			}
		}

	@Override
	public String getPath()
		{
		return m_table;
		}

	@Override
	public String getType()
		{
		return "geodatabase";
		}

	@Override
	public boolean isLeaf()
		{
		return true;
		}

	@Override
	public List<IConnectionBrowserNode> getChildren()
		{
		return Collections.emptyList();
		}

	@Override
	public void collectDetails( final Map<String, Object> container )
		{
		// Volatility is reported as supported for every table.
		container.put("supportsVolatility", true);
		container.put("hasKnownCoordSys", m_hasKnownCoordSys);
		}

	@Override
	public PotentialDataSourceTable getPotentialDataSourceTable()
		{
		return m_potentialDataSourceTable;
		}
	}
