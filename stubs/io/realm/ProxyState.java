/*
 * Stand-in for Realm (see Realm.java): declared so the generated proxies compile; the in-memory
 * store makes no managed proxies.
 */
package io.realm;

import io.realm.internal.Row;

public class ProxyState<E extends RealmModel>
{
    public ProxyState(Class<E> clazz, E model)
    {
        throw new UnsupportedOperationException("The in-memory Realm stand-in makes no managed proxies");
    }

    public Realm getRealm$realm()
    {
        throw new UnsupportedOperationException();
    }

    public Row getRow$realm()
    {
        throw new UnsupportedOperationException();
    }
}
