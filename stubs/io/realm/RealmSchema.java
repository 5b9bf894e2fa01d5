/*
 * Stand-in for Realm (see Realm.java): declared so the generated proxies compile; the in-memory
 * store keeps no column layout.
 */
package io.realm;

import io.realm.internal.ColumnInfo;

public class RealmSchema
{
    public ColumnInfo getColumnInfo(Class<? extends RealmModel> clazz)
    {
        throw new UnsupportedOperationException("The in-memory Realm stand-in has no column layout");
    }
}
