/*
 * Declares a realmGet$ and realmSet$ pair for each of Entry's five stored fields; Entry implements
 * them directly and routes all of its public accessors through them.
 */
package io.realm;

import co.touchlab.hillarymoji.data.realm.GiphyImage;

public interface EntryRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public GiphyImage realmGet$images();
    public void realmSet$images(GiphyImage value);
    public boolean realmGet$shared();
    public void realmSet$shared(boolean value);
    public String realmGet$type();
    public void realmSet$type(String value);
    public String realmGet$url();
    public void realmSet$url(String value);
}
