/*
 * Declares a realmGet$ and realmSet$ pair for each of Fixed's six stored fields, which Fixed
 * implements over plain fields and calls from its getters and setters.
 */
package io.realm;

public interface FixedRealmProxyInterface {
    public int realmGet$height();
    public void realmSet$height(int value);
    public int realmGet$size();
    public void realmSet$size(int value);
    public String realmGet$url();
    public void realmSet$url(String value);
    public String realmGet$webp();
    public void realmSet$webp(String value);
    public int realmGet$webp_size();
    public void realmSet$webp_size(int value);
    public int realmGet$width();
    public void realmSet$width(int value);
}
