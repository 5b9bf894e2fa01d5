/*
 * Stores one entry as a Realm object: a string primary key, a type, a url, a shared flag and a
 * nested GiphyImage. Every public getter and setter delegates to the matching realmGet$ or
 * realmSet$ method instead of touching a field. When Realm substitutes a proxy, those same calls
 * read and write the database, while a plain instance just uses its own fields.
 */
package co.touchlab.hillarymoji.data.realm;

import io.realm.EntryRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Entry extends RealmObject implements EntryRealmProxyInterface {
    /**
     * Realm treats id as the unique key of each stored entry.
     */
    @PrimaryKey
    private String id;

    private String type;
    private String url;
    private boolean shared;

    private GiphyImage images;

    /**
     * Only a null url marks the entry as empty; id, type, shared and images are not checked.
     */
    public boolean entryIsEmpty() {
        return realmGet$url() == null;
    }

    /**
     * Realm needs a public no-argument constructor to create instances.
     */
    @SuppressWarnings("unused")
    public Entry() {
    }


    public boolean isShared() {
        return realmGet$shared();
    }

    public void setShared(boolean shared) {
        realmSet$shared(shared);
    }

    public String getId() {
        return realmGet$id();
    }

    @SuppressWarnings("unused")
    public void setId(String id) {
        realmSet$id(id);
    }

    public String getType() {
        return realmGet$type();
    }

    @SuppressWarnings("unused")
    public void setType(String type) {
        realmSet$type(type);
    }

    public String getUrl() {
        return realmGet$url();
    }

    @SuppressWarnings("unused")
    public void setUrl(String url) {
        realmSet$url(url);
    }

    public GiphyImage getImages() {
        return realmGet$images();
    }

    @SuppressWarnings("unused")
    public void setImages(GiphyImage images) {
        realmSet$images(images);
    }

    // Field accessors overridden by Realm's managed proxies
    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public GiphyImage realmGet$images() {
        return images;
    }

    @Override
    public boolean realmGet$shared() {
        return shared;
    }

    @Override
    public String realmGet$type() {
        return type;
    }

    @Override
    public String realmGet$url() {
        return url;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$images(GiphyImage images) {
        this.images = images;
    }

    @Override
    public void realmSet$shared(boolean shared) {
        this.shared = shared;
    }

    @Override
    public void realmSet$type(String type) {
        this.type = type;
    }

    @Override
    public void realmSet$url(String url) {
        this.url = url;
    }
}
