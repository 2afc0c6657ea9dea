/*
 * Checks whether a table belongs to a file geodatabase and, if it does, opens it through the
 * geodatabase provider's data source; otherwise it returns null.
 */
package com.zalberio.midev.dp.geodatabase;

import com.zalberio.midev.data.IDataSourceTable;
import com.zalberio.midev.dp.file.FileDataSourceDefinition;
import com.zalberio.midev.dp.file.IFileTableDefinition;
import com.zalberio.midev.dp.file.IFileTableDefinitionHandler;

public final class GeodatabaseTableDefinitionHandler implements IFileTableDefinitionHandler {

    private static final String GEODATABASE_EXTENSION = ".gdb";

    public IDataSourceTable openTable(FileDataSourceDefinition dataSourceDefinition, IFileTableDefinition tableDefinition) {
        // If neither the folder nor the table name refers to a gdb then return
        String folder = dataSourceDefinition.getConnectionDefinition().getDirectory().getAbsolutePath().toLowerCase();
        // Both directory path and table name are lowercased so the extension test ignores case.
        String file = tableDefinition.getName().toLowerCase();

        // This is a substring test, so "C:/Data/Roads.GDB" matches, as does any path or name
        // containing ".gdb" anywhere.
        if (folder.contains(GEODATABASE_EXTENSION) || (file.contains(GEODATABASE_EXTENSION))) {
            final GeodatabaseDataSource dataSource = GeodatabaseDataProvider.getInstance().openDataSource(dataSourceDefinition);
            return dataSource.openTable(tableDefinition);
        } else {
            return null;
        }
    }
}
