/*
 * Stand-in for Realm (see Realm.java): the base of the model classes. Objects here are plain Java
 * objects, so every one of them stays valid.
 */
package io.realm;

public abstract class RealmObject implements RealmModel
{
    public static <E extends RealmModel> boolean isValid(E object)
    {
        return object != null;
    }
}
