/*
 * Stand-in for Realm (see ../Realm.java): declared so the generated proxies compile.
 */
package io.realm.internal;

public interface Row
{
    long getIndex();

    Table getTable();

    boolean isNullLink(long columnIndex);

    long getLink(long columnIndex);

    void setLink(long columnIndex, long value);

    void nullifyLink(long columnIndex);
}
