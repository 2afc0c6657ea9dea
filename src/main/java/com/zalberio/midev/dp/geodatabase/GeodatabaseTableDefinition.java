/*
 * Immutable description of one geodatabase table to open: its name, an optional coordinate system,
 * a volatility flag and column hints. Two definitions are equal when all four values are equal,
 * and hashCode combines the same four values, so definitions that compare equal also hash alike.
 */
package com.zalberio.midev.dp.geodatabase;

import com.zalberio.midev.coordsys.CoordSys;
import com.zalberio.midev.data.IDataProvider;
import com.zalberio.midev.data.IHasVolatility;
import com.zalberio.midev.dp.common.ColumnHint;
import com.zalberio.midev.dp.file.IFileTableDefinition;
import com.zalberio.midev.util.ArgumentValidator;

import java.io.File;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.ObjectUtils;

public final class GeodatabaseTableDefinition implements IFileTableDefinition, IHasVolatility {

    private final String m_tableName;
    private final CoordSys m_coordSys;
    private final boolean m_isVolatile;
    private final List<ColumnHint> m_hints;


    public GeodatabaseTableDefinition(String table, CoordSys coordSys) {
        // The short form makes the table volatile with no hints.
        this(table, coordSys, true, null);
    }

    public GeodatabaseTableDefinition(String table, CoordSys coordSys, boolean isVolatile, List<ColumnHint> hints) {
        // Only the table name is required; a null coordinate system means it will be read from the
        // geodatabase when the table opens.
        ArgumentValidator.assertNotNullReference("table", table);
        m_coordSys = coordSys; // may be null
        m_tableName = table;
        m_isVolatile = isVolatile;
        // A null hint list becomes an empty list, so m_hints is never null and equals and hashCode
        // can call it directly.
        m_hints = ObjectUtils.defaultIfNull(hints, Collections.emptyList());
    }

    public IDataProvider getDataProvider() {
        return GeodatabaseDataProvider.getInstance();
    }

    @Override
    public String getName() {
        return m_tableName;
    }

    public File getFile() {
        // The File is built from the name alone, not resolved against the data source directory.
        return new File(m_tableName);
    }

    public CoordSys getCoordSys() {
        return m_coordSys; //CAN BE NULL
    }

    public boolean isVolatile() {
        return m_isVolatile;
    }

    public List<ColumnHint> getHints() {
        return m_hints;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GeodatabaseTableDefinition that = (GeodatabaseTableDefinition) o;

        if (m_isVolatile != that.m_isVolatile) return false;
        if (!m_tableName.equals(that.m_tableName)) return false;
        //noinspection SimplifiableIfStatement
        if (m_coordSys != null ? !m_coordSys.equals(that.m_coordSys) : that.m_coordSys != null) return false;
        // Reached only when the coordinate systems match, with two nulls counting as a match, so
        // the hint lists decide the result.
        return m_hints.equals(that.m_hints);
    }

    @Override
    public int hashCode() {
        // Combines name, coordinate system (0 when null), volatility (1 or 0) and hints with the
        // usual multiplier of 31.
        int result = m_tableName.hashCode();
        result = 31 * result + (m_coordSys != null ? m_coordSys.hashCode() : 0);
        result = 31 * result + (m_isVolatile ? 1 : 0);
        result = 31 * result + m_hints.hashCode();
        return result;
    }
}
