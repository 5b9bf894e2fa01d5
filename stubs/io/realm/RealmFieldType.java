/*
 * Stand-in for Realm (see Realm.java): the column types that the generated proxies name.
 */
package io.realm;

public enum RealmFieldType
{
    INTEGER, STRING, OBJECT
}
