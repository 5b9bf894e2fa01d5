/*
 * Groups three Fixed renditions of one Giphy image (fixed width, fixed width still and original)
 * so an Entry can reference them through a single link. Any of the three may be null, so callers
 * chaining getImages().getFixed_width().getUrl() must check each step. Accessors delegate to
 * realmGet$ and realmSet$ so a Realm proxy can back them.
 */
package co.touchlab.hillarymoji.data.realm;

import io.realm.GiphyImageRealmProxyInterface;
import io.realm.RealmObject;

/**
 * Model object for holding giphy image instances
 */
public class GiphyImage extends RealmObject implements GiphyImageRealmProxyInterface {

    private Fixed fixed_width;
    private Fixed fixed_width_still;
    private Fixed original;

    /**
     * Realm creates instances through this public no-argument constructor; every rendition starts
     * as null.
     */
    public GiphyImage() {
    }

    public Fixed getFixed_width() {
        return realmGet$fixed_width();
    }

    public void setFixed_width(Fixed fixed_width) {
        realmSet$fixed_width(fixed_width);
    }

    public Fixed getFixed_width_still() {
        return realmGet$fixed_width_still();
    }

    public void setFixed_width_still(Fixed fixed_width_still) {
        realmSet$fixed_width_still(fixed_width_still);
    }

    public Fixed getOriginal() {
        return realmGet$original();
    }

    public void setOriginal(Fixed original) {
        realmSet$original(original);
    }

    // Field accessors overridden by Realm's managed proxies
    @Override
    public Fixed realmGet$fixed_width() {
        return fixed_width;
    }

    @Override
    public Fixed realmGet$fixed_width_still() {
        return fixed_width_still;
    }

    @Override
    public Fixed realmGet$original() {
        return original;
    }

    @Override
    public void realmSet$fixed_width(Fixed fixed_width) {
        this.fixed_width = fixed_width;
    }

    @Override
    public void realmSet$fixed_width_still(Fixed fixed_width_still) {
        this.fixed_width_still = fixed_width_still;
    }

    @Override
    public void realmSet$original(Fixed original) {
        this.original = original;
    }
}
