/*
 * Stand-in for Realm (see ../Realm.java): declared so the generated proxies compile; the in-memory
 * store keeps no column layout.
 */
package io.realm.internal;

import java.util.Map;

public abstract class ColumnInfo
{
    protected final long getValidColumnIndex(String realmPath, Table table, String className, String columnName)
    {
        throw new UnsupportedOperationException("The in-memory Realm stand-in has no native tables");
    }

    protected final void setIndicesMap(Map<String, Long> indicesMap)
    {
        throw new UnsupportedOperationException("The in-memory Realm stand-in has no native tables");
    }
}
