/*
 * Stand-in for Realm (see ../Realm.java): declared so the generated proxies compile.
 */
package io.realm.internal;

import io.realm.ProxyState;
import io.realm.RealmModel;

public interface RealmObjectProxy extends RealmModel
{
    ProxyState realmGet$proxyState();

    /**
     * A detached copy and the shallowest depth at which it was made.
     */
    class CacheData<E extends RealmModel>
    {
        public int minDepth;
        public final E object;

        public CacheData(int minDepth, E object)
        {
            this.minDepth = minDepth;
            this.object = object;
        }
    }
}
