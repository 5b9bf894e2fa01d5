/*
 * Declares get and set methods for GiphyImage's three Fixed links, which GiphyImage implements
 * over its own fields.
 */
package io.realm;

import co.touchlab.hillarymoji.data.realm.Fixed;

public interface GiphyImageRealmProxyInterface {
    public Fixed realmGet$fixed_width();
    public void realmSet$fixed_width(Fixed value);
    public Fixed realmGet$fixed_width_still();
    public void realmSet$fixed_width_still(Fixed value);
    public Fixed realmGet$original();
    public void realmSet$original(Fixed value);
}
