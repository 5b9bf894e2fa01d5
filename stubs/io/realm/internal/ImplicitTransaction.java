/*
 * Stand-in for Realm (see ../Realm.java): declared so the generated proxies compile; the in-memory
 * store has no native transactions.
 */
package io.realm.internal;

public class ImplicitTransaction
{
    public boolean hasTable(String name)
    {
        throw new UnsupportedOperationException("The in-memory Realm stand-in has no native tables");
    }

    public Table getTable(String name)
    {
        throw new UnsupportedOperationException("The in-memory Realm stand-in has no native tables");
    }

    public String getPath()
    {
        throw new UnsupportedOperationException("The in-memory Realm stand-in has no native tables");
    }
}
