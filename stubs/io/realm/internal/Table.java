/*
 * Stand-in for Realm (see ../Realm.java): declarations of the native table calls that the
 * generated proxies compile against. The in-memory store has no native tables, so each call
 * refuses.
 */
package io.realm.internal;

import io.realm.RealmFieldType;

/**
 * Unlike Realm's Table, which wraps a native pointer, this class holds no state, so
 * getNativeTablePointer and the static native setters throw rather than reaching a native library.
 */
public class Table
{
    public static final boolean NULLABLE = true;
    public static final boolean NOT_NULLABLE = false;

    public long addColumn(RealmFieldType type, String name, boolean isNullable)
    {
        throw noTables();
    }

    public long addColumnLink(RealmFieldType type, String name, Table target)
    {
        throw noTables();
    }

    public void setPrimaryKey(String columnName)
    {
        throw noTables();
    }

    public long getColumnCount()
    {
        throw noTables();
    }

    public String getColumnName(long columnIndex)
    {
        throw noTables();
    }

    public RealmFieldType getColumnType(long columnIndex)
    {
        throw noTables();
    }

    public Table getLinkTarget(long columnIndex)
    {
        throw noTables();
    }

    public boolean hasSameSchema(Table table)
    {
        throw noTables();
    }

    public String getName()
    {
        throw noTables();
    }

    public long getNativeTablePointer()
    {
        throw noTables();
    }

    public void setLink(long columnIndex, long rowIndex, long value)
    {
        throw noTables();
    }

    public static long nativeAddEmptyRow(long nativeTablePtr, long rows)
    {
        throw noTables();
    }

    public static void nativeSetLink(long nativeTablePtr, long columnIndex, long rowIndex, long value)
    {
        throw noTables();
    }

    public static void nativeNullifyLink(long nativeTablePtr, long columnIndex, long rowIndex)
    {
        throw noTables();
    }

    public static void nativeSetString(long nativeTablePtr, long columnIndex, long rowIndex, String value)
    {
        throw noTables();
    }

    public static void nativeSetLong(long nativeTablePtr, long columnIndex, long rowIndex, long value)
    {
        throw noTables();
    }

    public static void nativeSetNull(long nativeTablePtr, long columnIndex, long rowIndex)
    {
        throw noTables();
    }

    private static UnsupportedOperationException noTables()
    {
        return new UnsupportedOperationException("The in-memory Realm stand-in has no native tables");
    }
}
