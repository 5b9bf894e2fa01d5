/*
 * Holds one rendition of a Giphy image as a Realm object: its url, width and height, a size, and a
 * webp url with a webp_size. Each public accessor calls the matching realmGet$ or realmSet$
 * method, so a Realm proxy overriding those methods can serve the values from storage. Int fields
 * that are never set read as 0.
 */
package co.touchlab.hillarymoji.data.realm;

import io.realm.FixedRealmProxyInterface;
import io.realm.RealmObject;

/**
 * Model to handle Giphy fixed object
 */
public class Fixed extends RealmObject implements FixedRealmProxyInterface {

    /**
     * Each field has a getter and setter pair here and a realmGet$ and realmSet$ pair declared in
     * FixedRealmProxyInterface and implemented below. Adding or renaming a field therefore means
     * changing all four methods.
     */
    private String url;
    private int width;
    private int height;
    private int size;
    private String webp;
    private int webp_size;

    /**
     * Public no-argument constructor that Realm uses to create instances; all ints start at 0 and
     * both strings at null until set.
     */
    @SuppressWarnings("unused")
    public Fixed() {
    }

    public String getUrl() {
        return realmGet$url();
    }

    @SuppressWarnings("unused")
    public void setUrl(String url) {
        realmSet$url(url);
    }

    public int getWidth() {
        return realmGet$width();
    }

    @SuppressWarnings("unused")
    public void setWidth(int width) {
        realmSet$width(width);
    }

    public int getHeight() {
        return realmGet$height();
    }

    @SuppressWarnings("unused")
    public void setHeight(int height) {
        realmSet$height(height);
    }

    public int getSize() {
        return realmGet$size();
    }

    @SuppressWarnings("unused")
    public void setSize(int size) {
        realmSet$size(size);
    }

    public String getWebp() {
        return realmGet$webp();
    }

    @SuppressWarnings("unused")
    public void setWebp(String webp) {
        realmSet$webp(webp);
    }

    public int getWebp_size() {
        return realmGet$webp_size();
    }

    @SuppressWarnings("unused")
    public void setWebp_size(int webp_size) {
        realmSet$webp_size(webp_size);
    }

    // Field accessors overridden by Realm's managed proxies
    @Override
    public int realmGet$height() {
        return height;
    }

    @Override
    public int realmGet$size() {
        return size;
    }

    @Override
    public String realmGet$url() {
        return url;
    }

    @Override
    public String realmGet$webp() {
        return webp;
    }

    @Override
    public int realmGet$webp_size() {
        return webp_size;
    }

    @Override
    public int realmGet$width() {
        return width;
    }

    @Override
    public void realmSet$height(int height) {
        this.height = height;
    }

    @Override
    public void realmSet$size(int size) {
        this.size = size;
    }

    @Override
    public void realmSet$url(String url) {
        this.url = url;
    }

    @Override
    public void realmSet$webp(String webp) {
        this.webp = webp;
    }

    @Override
    public void realmSet$webp_size(int webp_size) {
        this.webp_size = webp_size;
    }

    @Override
    public void realmSet$width(int width) {
        this.width = width;
    }
}
