/*
 * Maps the Fixed model onto the class_Fixed table. It declares the table's six columns, resolves
 * their indices, and turns JSON objects, JSON streams or other Fixed objects into rows or
 * unmanaged copies. When these methods copy data, they create a fresh row with realm.createObject
 * or Table.nativeAddEmptyRow; none of them searches for an existing row. Fields are reached
 * through a FixedRealmProxyInterface cast. insert and insertOrUpdate take their column positions
 * from the FixedColumnInfo held in the realm's schema. The two strings may be null; the four int
 * fields may not.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import co.touchlab.hillarymoji.data.realm.Fixed;

import io.realm.internal.ColumnInfo;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The static members of the Fixed proxy that GiphyImageRealmProxy calls for its three links.
 */
public class FixedRealmProxy {

    /**
     * Column indices of the six Fixed fields, resolved once per table.
     */
    static final class FixedColumnInfo extends ColumnInfo {

        /**
         * Native column positions; insert and insertOrUpdate pass these to the Table native
         * setters.
         */
        public final long urlIndex;
        public final long widthIndex;
        public final long heightIndex;
        public final long sizeIndex;
        public final long webpIndex;
        public final long webp_sizeIndex;

        /**
         * Each field is looked up under the class name Fixed, and its index is also recorded by
         * name in the map given to setIndicesMap.
         */
        FixedColumnInfo(String path, Table table) {
            // The initial capacity matches the six columns.
            Map<String, Long> indicesMap = new HashMap<String, Long>(6);
            this.urlIndex = getValidColumnIndex(path, table, "Fixed", "url");
            indicesMap.put("url", this.urlIndex);

            this.widthIndex = getValidColumnIndex(path, table, "Fixed", "width");
            indicesMap.put("width", this.widthIndex);

            this.heightIndex = getValidColumnIndex(path, table, "Fixed", "height");
            indicesMap.put("height", this.heightIndex);

            this.sizeIndex = getValidColumnIndex(path, table, "Fixed", "size");
            indicesMap.put("size", this.sizeIndex);

            this.webpIndex = getValidColumnIndex(path, table, "Fixed", "webp");
            indicesMap.put("webp", this.webpIndex);

            this.webp_sizeIndex = getValidColumnIndex(path, table, "Fixed", "webp_size");
            indicesMap.put("webp_size", this.webp_sizeIndex);

            // Registers the name-to-index map with the ColumnInfo base, after all six lookups.
            setIndicesMap(indicesMap);
        }
    }

    /**
     * Creates the class_Fixed table with its six columns only when it does not exist yet.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        // Guarded so that a second call does not add the six columns to a table that already has
        // them.
        if (!transaction.hasTable("class_Fixed")) {
            Table table = transaction.getTable("class_Fixed");
            // String columns are NULLABLE and int columns NOT_NULLABLE, which matches the JSON
            // import accepting null only for url and webp.
            table.addColumn(RealmFieldType.STRING, "url", Table.NULLABLE);
            table.addColumn(RealmFieldType.INTEGER, "width", Table.NOT_NULLABLE);
            table.addColumn(RealmFieldType.INTEGER, "height", Table.NOT_NULLABLE);
            table.addColumn(RealmFieldType.INTEGER, "size", Table.NOT_NULLABLE);
            table.addColumn(RealmFieldType.STRING, "webp", Table.NULLABLE);
            table.addColumn(RealmFieldType.INTEGER, "webp_size", Table.NOT_NULLABLE);
            table.setPrimaryKey("");
            return table;
        }
        // An existing table is returned unchanged; its columns are not checked here.
        return transaction.getTable("class_Fixed");
    }

    /**
     * Always creates a new Fixed row and sets only the keys present; an explicit null is refused
     * for the int fields.
     */
    @SuppressWarnings("cast")
    public static Fixed createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // The row exists before any key is read, so a later IllegalArgumentException leaves it
        // created with the keys read so far. Keys missing from json leave their field untouched.
        final Fixed obj = realm.createObject(Fixed.class);
        if (json.has("url")) {
            if (json.isNull("url")) {
                ((FixedRealmProxyInterface) obj).realmSet$url(null);
            } else {
                ((FixedRealmProxyInterface) obj).realmSet$url((String) json.getString("url"));
            }
        }
        // Presence and nullness are checked separately: a missing width is skipped, but "width":
        // null throws. A number such as 12.7 reaches the setter as 12 through getInt.
        if (json.has("width")) {
            if (json.isNull("width")) {
                throw new IllegalArgumentException("Trying to set non-nullable field width to null.");
            } else {
                ((FixedRealmProxyInterface) obj).realmSet$width((int) json.getInt("width"));
            }
        }
        if (json.has("height")) {
            if (json.isNull("height")) {
                throw new IllegalArgumentException("Trying to set non-nullable field height to null.");
            } else {
                ((FixedRealmProxyInterface) obj).realmSet$height((int) json.getInt("height"));
            }
        }
        if (json.has("size")) {
            if (json.isNull("size")) {
                throw new IllegalArgumentException("Trying to set non-nullable field size to null.");
            } else {
                ((FixedRealmProxyInterface) obj).realmSet$size((int) json.getInt("size"));
            }
        }
        // webp follows the url rule: an explicit null is stored as null.
        if (json.has("webp")) {
            if (json.isNull("webp")) {
                ((FixedRealmProxyInterface) obj).realmSet$webp(null);
            } else {
                ((FixedRealmProxyInterface) obj).realmSet$webp((String) json.getString("webp"));
            }
        }
        if (json.has("webp_size")) {
            if (json.isNull("webp_size")) {
                throw new IllegalArgumentException("Trying to set non-nullable field webp_size to null.");
            } else {
                ((FixedRealmProxyInterface) obj).realmSet$webp_size((int) json.getInt("webp_size"));
            }
        }
        return obj;
    }

    /**
     * Streaming counterpart of the JSON object import; unknown keys are skipped.
     */
    @SuppressWarnings("cast")
    public static Fixed createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // Created before the first token is read, so the new row exists even when reading fails
        // later.
        final Fixed obj = realm.createObject(Fixed.class);
        // The reader must be positioned at a JSON object; beginObject consumes its opening brace,
        // and endObject below consumes the closing one.
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("url")) {
                // A null token must still be consumed with skipValue; otherwise the next nextName
                // call would meet the null instead of a name.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((FixedRealmProxyInterface) obj).realmSet$url(null);
                } else {
                    ((FixedRealmProxyInterface) obj).realmSet$url((String) reader.nextString());
                }
            } else if (name.equals("width")) {
                // The null is consumed before the throw, but the reader stays inside the object
                // and endObject is never reached.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field width to null.");
                } else {
                    ((FixedRealmProxyInterface) obj).realmSet$width((int) reader.nextInt());
                }
            } else if (name.equals("height")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field height to null.");
                } else {
                    ((FixedRealmProxyInterface) obj).realmSet$height((int) reader.nextInt());
                }
            } else if (name.equals("size")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field size to null.");
                } else {
                    ((FixedRealmProxyInterface) obj).realmSet$size((int) reader.nextInt());
                }
            } else if (name.equals("webp")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((FixedRealmProxyInterface) obj).realmSet$webp(null);
                } else {
                    ((FixedRealmProxyInterface) obj).realmSet$webp((String) reader.nextString());
                }
            } else if (name.equals("webp_size")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field webp_size to null.");
                } else {
                    ((FixedRealmProxyInterface) obj).realmSet$webp_size((int) reader.nextInt());
                }
            } else {
                // An unknown name has its whole value skipped, nested objects and arrays included;
                // for example, {"url":"a","tags":[1,2]} sets only url.
                reader.skipValue();
            }
        }
        reader.endObject();
        return obj;
    }

    /**
     * Returns the object itself when it already belongs to a Realm at the same path; otherwise an
     * earlier copy from the cache or a new one.
     */
    public static Fixed copyOrUpdate(Realm realm, Fixed object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // An object bound to a Realm on another thread is refused; thread ids are compared here,
        // while paths are compared in the next check.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().threadId != realm.threadId) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // When the object is already managed by a Realm at the same file path, nothing is copied
        // and the object itself is returned.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return object;
        }
        // The cache maps source objects to their copies within one copy operation, so an object
        // met again maps to its first copy instead of a second row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Fixed) cachedRealmObject;
        }
        Fixed realmObject = realm.createObject(Fixed.class);
        cache.put(object, (RealmObjectProxy) realmObject);
        ((FixedRealmProxyInterface) realmObject).realmSet$url(((FixedRealmProxyInterface) object).realmGet$url());
        ((FixedRealmProxyInterface) realmObject).realmSet$width(((FixedRealmProxyInterface) object).realmGet$width());
        ((FixedRealmProxyInterface) realmObject).realmSet$height(((FixedRealmProxyInterface) object).realmGet$height());
        ((FixedRealmProxyInterface) realmObject).realmSet$size(((FixedRealmProxyInterface) object).realmGet$size());
        ((FixedRealmProxyInterface) realmObject).realmSet$webp(((FixedRealmProxyInterface) object).realmGet$webp());
        ((FixedRealmProxyInterface) realmObject).realmSet$webp_size(((FixedRealmProxyInterface) object).realmGet$webp_size());
        return realmObject;
    }

    /**
     * Adds one row for the object; null strings are left unset, which on a fresh row means null.
     */
    public static long insert(Realm realm, Fixed object, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(Fixed.class);
        long tableNativePtr = table.getNativeTablePointer();
        // Columns are addressed by the positions cached in the schema's FixedColumnInfo, not by
        // name.
        FixedColumnInfo columnInfo = (FixedColumnInfo) realm.schema.getColumnInfo(Fixed.class);
        // Appends exactly one empty row; every field below is written at the index it returns.
        long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
        // Records the object's row index, so the caller can find the row it was written to.
        cache.put(object, rowIndex);
        String realmGet$url = ((FixedRealmProxyInterface)object).realmGet$url();
        if (realmGet$url != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.urlIndex, rowIndex, realmGet$url);
        }
        // Ints are written as longs whatever their value, since these columns are NOT_NULLABLE and
        // a Java int has no null.
        Table.nativeSetLong(tableNativePtr, columnInfo.widthIndex, rowIndex, ((FixedRealmProxyInterface)object).realmGet$width());
        Table.nativeSetLong(tableNativePtr, columnInfo.heightIndex, rowIndex, ((FixedRealmProxyInterface)object).realmGet$height());
        Table.nativeSetLong(tableNativePtr, columnInfo.sizeIndex, rowIndex, ((FixedRealmProxyInterface)object).realmGet$size());
        String realmGet$webp = ((FixedRealmProxyInterface)object).realmGet$webp();
        if (realmGet$webp != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.webpIndex, rowIndex, realmGet$webp);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.webp_sizeIndex, rowIndex, ((FixedRealmProxyInterface)object).realmGet$webp_size());
        return rowIndex;
    }

    /**
     * Like insert, but null strings are cleared explicitly so the row matches the object.
     */
    public static long insertOrUpdate(Realm realm, Fixed object, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(Fixed.class);
        long tableNativePtr = table.getNativeTablePointer();
        FixedColumnInfo columnInfo = (FixedColumnInfo) realm.schema.getColumnInfo(Fixed.class);
        // Like insert, this appends a new row rather than searching for an existing one.
        long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
        cache.put(object, rowIndex);
        String realmGet$url = ((FixedRealmProxyInterface)object).realmGet$url();
        if (realmGet$url != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.urlIndex, rowIndex, realmGet$url);
        } else {
            // Writes null explicitly; the column is NULLABLE, so null is a stored value here.
            Table.nativeSetNull(tableNativePtr, columnInfo.urlIndex, rowIndex);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.widthIndex, rowIndex, ((FixedRealmProxyInterface)object).realmGet$width());
        Table.nativeSetLong(tableNativePtr, columnInfo.heightIndex, rowIndex, ((FixedRealmProxyInterface)object).realmGet$height());
        Table.nativeSetLong(tableNativePtr, columnInfo.sizeIndex, rowIndex, ((FixedRealmProxyInterface)object).realmGet$size());
        String realmGet$webp = ((FixedRealmProxyInterface)object).realmGet$webp();
        if (realmGet$webp != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.webpIndex, rowIndex, realmGet$webp);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.webpIndex, rowIndex);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.webp_sizeIndex, rowIndex, ((FixedRealmProxyInterface)object).realmGet$webp_size());
        return rowIndex;
    }

    /**
     * Builds an unmanaged copy; past maxDepth, or for a null object, the result is null.
     */
    public static Fixed createDetachedCopy(Fixed realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // The depth check comes first; for example, with maxDepth 0 the top object at depth 0 is
        // copied, and anything reached at depth 1 returns null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        Fixed unmanagedObject;
        if (cachedObject != null) {
            // A copy made at the same or a shallower depth is reused as is.
            if (currentDepth >= cachedObject.minDepth) {
                return (Fixed)cachedObject.object;
            } else {
                // A copy made at a deeper level is reused but refilled below, and its depth is
                // lowered to this one.
                unmanagedObject = (Fixed)cachedObject.object;
                cachedObject.minDepth = currentDepth;
            }
        } else {
            unmanagedObject = new Fixed();
            // New copies are cached with the depth they were made at, for the reuse check above.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        }
        ((FixedRealmProxyInterface) unmanagedObject).realmSet$url(((FixedRealmProxyInterface) realmObject).realmGet$url());
        ((FixedRealmProxyInterface) unmanagedObject).realmSet$width(((FixedRealmProxyInterface) realmObject).realmGet$width());
        ((FixedRealmProxyInterface) unmanagedObject).realmSet$height(((FixedRealmProxyInterface) realmObject).realmGet$height());
        ((FixedRealmProxyInterface) unmanagedObject).realmSet$size(((FixedRealmProxyInterface) realmObject).realmGet$size());
        ((FixedRealmProxyInterface) unmanagedObject).realmSet$webp(((FixedRealmProxyInterface) realmObject).realmGet$webp());
        ((FixedRealmProxyInterface) unmanagedObject).realmSet$webp_size(((FixedRealmProxyInterface) realmObject).realmGet$webp_size());
        return unmanagedObject;
    }
}
