/*
 * Stand-in for Realm (see Realm.java): the marker of a storable model class.
 */
package io.realm;

public interface RealmModel
{
}
