/*
 * Maps a GiphyImage object onto a row of the class_GiphyImage table, whose three columns
 * fixed_width, fixed_width_still and original each link to a row of the class_Fixed table. Static
 * schema methods either create that table (initTable) or check an existing one and resolve its
 * column indices (validateTable), and the resulting GiphyImageColumnInfo is what each proxy
 * instance keeps to read and write its row. Instance accessors reach the owning Realm and current
 * row through the ProxyState and check the Realm before touching the row. Static paths build rows
 * from JSON objects, JSON streams and unmanaged objects, or turn rows back into detached copies,
 * handing each linked Fixed to FixedRealmProxy. The copy, insert and detach paths share an
 * identity cache so that one source object reached twice maps to one result.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import co.touchlab.hillarymoji.data.realm.Fixed;
import co.touchlab.hillarymoji.data.realm.GiphyImage;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GiphyImageRealmProxy extends GiphyImage
    implements RealmObjectProxy, GiphyImageRealmProxyInterface {

    /**
     * Holds the column index of each of the three link fields, resolved by field name against the
     * given table and also registered in a name-to-index map through setIndicesMap. The indices
     * are resolved once and then reused by every accessor of every proxy that shares this
     * instance, so they match the table only as long as its columns are not reordered or changed.
     */
    static final class GiphyImageColumnInfo extends ColumnInfo {

        public final long fixed_widthIndex;
        public final long fixed_width_stillIndex;
        public final long originalIndex;

        GiphyImageColumnInfo(String path, Table table) {
            // Sized for exactly the three link fields that follow.
            Map<String, Long> indicesMap = new HashMap<String, Long>(3);
            this.fixed_widthIndex = getValidColumnIndex(path, table, "GiphyImage", "fixed_width");
            indicesMap.put("fixed_width", this.fixed_widthIndex);

            this.fixed_width_stillIndex = getValidColumnIndex(path, table, "GiphyImage", "fixed_width_still");
            indicesMap.put("fixed_width_still", this.fixed_width_stillIndex);

            this.originalIndex = getValidColumnIndex(path, table, "GiphyImage", "original");
            indicesMap.put("original", this.originalIndex);

            setIndicesMap(indicesMap);
        }
    }

    /**
     * Shared column layout for this class; the constructor casts whatever ColumnInfo it is given,
     * so anything other than a GiphyImageColumnInfo fails there with a ClassCastException.
     */
    private final GiphyImageColumnInfo columnInfo;
    /**
     * Supplies the owning Realm and the backing row to every accessor; other proxies read it
     * through realmGet$proxyState to check that a linked object lives in the same Realm.
     */
    private final ProxyState proxyState;
    /**
     * Field names in the same order as the columns added by initTable; wrapped as unmodifiable so
     * callers of getFieldNames cannot change the shared list.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("fixed_width");
        fieldNames.add("fixed_width_still");
        fieldNames.add("original");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    GiphyImageRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (GiphyImageColumnInfo) columnInfo;
        // The ProxyState is bound to this proxy and the GiphyImage class here; the Realm and row
        // it returns are what every getter and setter below reads from.
        this.proxyState = new ProxyState<GiphyImage>(GiphyImage.class, this);
    }


    @SuppressWarnings("cast")
    public Fixed realmGet$fixed_width() {
        // Checks that the owning Realm is still usable before any row access, so a read on an
        // invalid Realm fails here rather than deeper in the row code.
        proxyState.getRealm$realm().checkIfValid();
        // An empty link is reported as null instead of a Fixed object.
        if (proxyState.getRow$realm().isNullLink(columnInfo.fixed_widthIndex))
            return null;
        // The link column stores a row index into the class_Fixed table, and Realm.get turns that
        // index into a Fixed object for the caller.
        return (Fixed) proxyState.getRealm$realm().get(Fixed.class, proxyState.getRow$realm().getLink(columnInfo.fixed_widthIndex));
    }

    /**
     * Clears the link on null; otherwise the value must pass RealmObject.isValid and belong to
     * this very Realm instance, or an IllegalArgumentException is thrown and the row is left
     * unchanged.
     */
    public void realmSet$fixed_width(Fixed value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.fixed_widthIndex);
            return;
        }
        if (!RealmObject.isValid(value)) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        // Realm instances are compared by reference, so a Fixed obtained from another Realm
        // instance is rejected even if both were opened on the same file.
        if (((RealmObjectProxy) value).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        // Only the target's row index is stored; the link follows that Fixed row, not the Java
        // object passed in.
        proxyState.getRow$realm().setLink(columnInfo.fixed_widthIndex, ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex());
    }

    @SuppressWarnings("cast")
    public Fixed realmGet$fixed_width_still() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.fixed_width_stillIndex))
            return null;
        return (Fixed) proxyState.getRealm$realm().get(Fixed.class, proxyState.getRow$realm().getLink(columnInfo.fixed_width_stillIndex));
    }

    /**
     * Same rules as realmSet$fixed_width, applied to the fixed_width_still column: null clears it,
     * and a value must be valid and from this Realm instance.
     */
    public void realmSet$fixed_width_still(Fixed value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.fixed_width_stillIndex);
            return;
        }
        if (!RealmObject.isValid(value)) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        if (((RealmObjectProxy) value).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        proxyState.getRow$realm().setLink(columnInfo.fixed_width_stillIndex, ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex());
    }

    @SuppressWarnings("cast")
    public Fixed realmGet$original() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.originalIndex))
            return null;
        return (Fixed) proxyState.getRealm$realm().get(Fixed.class, proxyState.getRow$realm().getLink(columnInfo.originalIndex));
    }

    /**
     * Same rules as the other setters, applied to the original column.
     */
    public void realmSet$original(Fixed value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.originalIndex);
            return;
        }
        if (!RealmObject.isValid(value)) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        if (((RealmObjectProxy) value).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        proxyState.getRow$realm().setLink(columnInfo.originalIndex, ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * Creates the class_GiphyImage table only when it does not exist yet and otherwise returns the
     * existing table as is, without checking its columns; validateTable performs that check.
     * Columns are added in the order fixed_width, fixed_width_still, original, the same order as
     * FIELD_NAMES.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_GiphyImage")) {
            Table table = transaction.getTable("class_GiphyImage");
            // A link column needs its target table to exist, so class_Fixed is created through
            // FixedRealmProxy before the first link column is added.
            if (!transaction.hasTable("class_Fixed")) {
                FixedRealmProxy.initTable(transaction);
            }
            table.addColumnLink(RealmFieldType.OBJECT, "fixed_width", transaction.getTable("class_Fixed"));
            if (!transaction.hasTable("class_Fixed")) {
                FixedRealmProxy.initTable(transaction);
            }
            table.addColumnLink(RealmFieldType.OBJECT, "fixed_width_still", transaction.getTable("class_Fixed"));
            if (!transaction.hasTable("class_Fixed")) {
                FixedRealmProxy.initTable(transaction);
            }
            table.addColumnLink(RealmFieldType.OBJECT, "original", transaction.getTable("class_Fixed"));
            table.setPrimaryKey("");
            return table;
        }
        return transaction.getTable("class_GiphyImage");
    }

    /**
     * Checks an existing class_GiphyImage table against this class and returns its column indices,
     * throwing RealmMigrationNeededException with the file path at the first mismatch. In order,
     * it requires exactly three columns, then for each field: a column of that name, of type
     * OBJECT, a class_Fixed table, and a link target whose schema matches class_Fixed.
     */
    public static GiphyImageColumnInfo validateTable(ImplicitTransaction transaction) {
        if (transaction.hasTable("class_GiphyImage")) {
            Table table = transaction.getTable("class_GiphyImage");
            // The column count is checked before any field, so a table with four columns fails
            // here with the message expected 3 but was 4, even if the three expected fields are
            // all present.
            if (table.getColumnCount() != 3) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 3 but was " + table.getColumnCount());
            }
            Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
            // Name-to-type map for the three columns, so the field checks below do not depend on
            // the position of each column.
            for (long i = 0; i < 3; i++) {
                columnTypes.put(table.getColumnName(i), table.getColumnType(i));
            }

            // Built before the per-field checks because the link-target checks need the resolved
            // column indices.
            final GiphyImageColumnInfo columnInfo = new GiphyImageColumnInfo(transaction.getPath(), table);

            if (!columnTypes.containsKey("fixed_width")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'fixed_width' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("fixed_width") != RealmFieldType.OBJECT) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Fixed' for field 'fixed_width'");
            }
            if (!transaction.hasTable("class_Fixed")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_Fixed' for field 'fixed_width'");
            }
            Table tableFixed = transaction.getTable("class_Fixed");
            // Compares the table this column actually links to with class_Fixed; a link to a table
            // of a different shape means the file must be migrated.
            if (!table.getLinkTarget(columnInfo.fixed_widthIndex).hasSameSchema(tableFixed)) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmObject for field 'fixed_width': '" + table.getLinkTarget(columnInfo.fixed_widthIndex).getName() + "' expected - was '" + tableFixed.getName() + "'");
            }
            if (!columnTypes.containsKey("fixed_width_still")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'fixed_width_still' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("fixed_width_still") != RealmFieldType.OBJECT) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Fixed' for field 'fixed_width_still'");
            }
            if (!transaction.hasTable("class_Fixed")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_Fixed' for field 'fixed_width_still'");
            }
            Table tableFixed_0 = transaction.getTable("class_Fixed");
            if (!table.getLinkTarget(columnInfo.fixed_width_stillIndex).hasSameSchema(tableFixed_0)) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmObject for field 'fixed_width_still': '" + table.getLinkTarget(columnInfo.fixed_width_stillIndex).getName() + "' expected - was '" + tableFixed_0.getName() + "'");
            }
            if (!columnTypes.containsKey("original")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'original' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("original") != RealmFieldType.OBJECT) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Fixed' for field 'original'");
            }
            if (!transaction.hasTable("class_Fixed")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_Fixed' for field 'original'");
            }
            Table tableFixed_1 = transaction.getTable("class_Fixed");
            if (!table.getLinkTarget(columnInfo.originalIndex).hasSameSchema(tableFixed_1)) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmObject for field 'original': '" + table.getLinkTarget(columnInfo.originalIndex).getName() + "' expected - was '" + tableFixed_1.getName() + "'");
            }
            return columnInfo;
        }
        // Reached only when class_GiphyImage is absent from the file.
        throw new RealmMigrationNeededException(transaction.getPath(), "The GiphyImage class is missing from the schema for this Realm.");
    }

    public static String getTableName() {
        // Table names carry the class_ prefix in front of the class name, the same name used by
        // initTable and validateTable.
        return "class_GiphyImage";
    }

    public static List<String> getFieldNames() {
        // Returns the shared unmodifiable list, so no copy is made per call.
        return FIELD_NAMES;
    }

    /**
     * Creates a new GiphyImage row and fills its links from the JSON object. For each of the three
     * keys: an absent key leaves the link as created, a JSON null clears it, and any other value
     * must be a JSON object, which FixedRealmProxy turns into a Fixed using the same update flag.
     * Keys other than these three are ignored.
     */
    @SuppressWarnings("cast")
    public static GiphyImage createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // The row is created before any key is read, so a JSONException from getJSONObject on a
        // non-object value leaves this row already created with only the earlier links set.
        final GiphyImage obj = realm.createObject(GiphyImage.class);
        if (json.has("fixed_width")) {
            if (json.isNull("fixed_width")) {
                ((GiphyImageRealmProxyInterface) obj).realmSet$fixed_width(null);
            } else {
                // For example a body of {"fixed_width": {...}} produces one Fixed row from the
                // nested object and links it here; the other two links stay unset.
                Fixed fixed_widthObj = FixedRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("fixed_width"), update);
                ((GiphyImageRealmProxyInterface) obj).realmSet$fixed_width(fixed_widthObj);
            }
        }
        if (json.has("fixed_width_still")) {
            if (json.isNull("fixed_width_still")) {
                ((GiphyImageRealmProxyInterface) obj).realmSet$fixed_width_still(null);
            } else {
                Fixed fixed_width_stillObj = FixedRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("fixed_width_still"), update);
                ((GiphyImageRealmProxyInterface) obj).realmSet$fixed_width_still(fixed_width_stillObj);
            }
        }
        if (json.has("original")) {
            if (json.isNull("original")) {
                ((GiphyImageRealmProxyInterface) obj).realmSet$original(null);
            } else {
                Fixed originalObj = FixedRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("original"), update);
                ((GiphyImageRealmProxyInterface) obj).realmSet$original(originalObj);
            }
        }
        return obj;
    }

    /**
     * Reads one JSON object from the stream into a new GiphyImage row. The reader must be
     * positioned at the start of that object, and it is left just after the object's end.
     * Recognised keys follow the same null-or-object rule as the JSONObject path; any other key is
     * skipped together with its whole value, so extra keys do not break parsing.
     */
    @SuppressWarnings("cast")
    public static GiphyImage createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        final GiphyImage obj = realm.createObject(GiphyImage.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("fixed_width")) {
                // A JSON null token must be consumed with skipValue, otherwise the next nextName
                // call would find the null value instead of a name.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((GiphyImageRealmProxyInterface) obj).realmSet$fixed_width(null);
                } else {
                    // FixedRealmProxy reads the nested object from the same reader and leaves it
                    // after that object, ready for the next name.
                    Fixed fixed_widthObj = FixedRealmProxy.createUsingJsonStream(realm, reader);
                    ((GiphyImageRealmProxyInterface) obj).realmSet$fixed_width(fixed_widthObj);
                }
            } else if (name.equals("fixed_width_still")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((GiphyImageRealmProxyInterface) obj).realmSet$fixed_width_still(null);
                } else {
                    Fixed fixed_width_stillObj = FixedRealmProxy.createUsingJsonStream(realm, reader);
                    ((GiphyImageRealmProxyInterface) obj).realmSet$fixed_width_still(fixed_width_stillObj);
                }
            } else if (name.equals("original")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((GiphyImageRealmProxyInterface) obj).realmSet$original(null);
                } else {
                    Fixed originalObj = FixedRealmProxy.createUsingJsonStream(realm, reader);
                    ((GiphyImageRealmProxyInterface) obj).realmSet$original(originalObj);
                }
            } else {
                reader.skipValue();
            }
        }
        // Closes the object; it only succeeds once hasNext has reported that every name in it was
        // consumed.
        reader.endObject();
        return obj;
    }

    /**
     * Decides whether an object needs copying into this Realm. An object managed by a Realm on
     * another thread is rejected; one already managed by a Realm on the same file path is returned
     * unchanged; anything else comes from the cache if it was copied before in this operation, or
     * is copied anew.
     */
    public static GiphyImage copyOrUpdate(Realm realm, GiphyImage object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().threadId != realm.threadId) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // Equal paths mean the object already lives in this file, so it is returned as is and no
        // new row is made.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return object;
        }
        GiphyImage realmObject = null;
        // The cache is keyed by the source object, so a source reached again during one copy
        // returns the row made the first time.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            realmObject = (GiphyImage) cachedRealmObject;
        } else {
            realmObject = copy(realm, object, update, cache);
        }
        return realmObject;
    }

    /**
     * Creates a new row for an unmanaged or foreign GiphyImage and copies its three links. Each
     * link is cleared when the source has none, reuses an already copied Fixed when the cache has
     * one, and is otherwise copied through FixedRealmProxy.copyOrUpdate.
     */
    public static GiphyImage copy(Realm realm, GiphyImage newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (GiphyImage) cachedRealmObject;
        } else {
            GiphyImage realmObject = realm.createObject(GiphyImage.class);
            // Registering the new row before copying its links lets any later reference to the
            // same source object in this operation reuse this row instead of creating another.
            cache.put(newObject, (RealmObjectProxy) realmObject);

            Fixed fixed_widthObj = ((GiphyImageRealmProxyInterface) newObject).realmGet$fixed_width();
            if (fixed_widthObj != null) {
                // When two fields point to the same Fixed object, the second field finds the row
                // made for the first and both links share that row.
                Fixed cachefixed_width = (Fixed) cache.get(fixed_widthObj);
                if (cachefixed_width != null) {
                    ((GiphyImageRealmProxyInterface) realmObject).realmSet$fixed_width(cachefixed_width);
                } else {
                    ((GiphyImageRealmProxyInterface) realmObject).realmSet$fixed_width(FixedRealmProxy.copyOrUpdate(realm, fixed_widthObj, update, cache));
                }
            } else {
                ((GiphyImageRealmProxyInterface) realmObject).realmSet$fixed_width(null);
            }

            Fixed fixed_width_stillObj = ((GiphyImageRealmProxyInterface) newObject).realmGet$fixed_width_still();
            if (fixed_width_stillObj != null) {
                Fixed cachefixed_width_still = (Fixed) cache.get(fixed_width_stillObj);
                if (cachefixed_width_still != null) {
                    ((GiphyImageRealmProxyInterface) realmObject).realmSet$fixed_width_still(cachefixed_width_still);
                } else {
                    ((GiphyImageRealmProxyInterface) realmObject).realmSet$fixed_width_still(FixedRealmProxy.copyOrUpdate(realm, fixed_width_stillObj, update, cache));
                }
            } else {
                ((GiphyImageRealmProxyInterface) realmObject).realmSet$fixed_width_still(null);
            }

            Fixed originalObj = ((GiphyImageRealmProxyInterface) newObject).realmGet$original();
            if (originalObj != null) {
                Fixed cacheoriginal = (Fixed) cache.get(originalObj);
                if (cacheoriginal != null) {
                    ((GiphyImageRealmProxyInterface) realmObject).realmSet$original(cacheoriginal);
                } else {
                    ((GiphyImageRealmProxyInterface) realmObject).realmSet$original(FixedRealmProxy.copyOrUpdate(realm, originalObj, update, cache));
                }
            } else {
                ((GiphyImageRealmProxyInterface) realmObject).realmSet$original(null);
            }
            return realmObject;
        }
    }

    /**
     * Adds a new row for the object and returns its row index. The index is recorded in the cache
     * before the links are written, and every non-null Fixed is inserted through FixedRealmProxy
     * only if the cache has no row for it yet. Null links are not written, so they keep whatever
     * the new row holds. For example, if fixed_width and original are the same Fixed object, the
     * first call inserts one Fixed row and the second reuses its index.
     */
    public static long insert(Realm realm, GiphyImage object, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(GiphyImage.class);
        long tableNativePtr = table.getNativeTablePointer();
        GiphyImageColumnInfo columnInfo = (GiphyImageColumnInfo) realm.schema.getColumnInfo(GiphyImage.class);
        // The returned value is used as the index of the single new row.
        long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
        cache.put(object, rowIndex);

        Fixed fixed_widthObj = ((GiphyImageRealmProxyInterface) object).realmGet$fixed_width();
        if (fixed_widthObj != null) {
            Long cachefixed_width = cache.get(fixed_widthObj);
            if (cachefixed_width == null) {
                cachefixed_width = FixedRealmProxy.insert(realm, fixed_widthObj, cache);
            }
            // Links the new row to the Fixed row by index through the native table pointer.
            Table.nativeSetLink(tableNativePtr, columnInfo.fixed_widthIndex, rowIndex, cachefixed_width);
        }

        Fixed fixed_width_stillObj = ((GiphyImageRealmProxyInterface) object).realmGet$fixed_width_still();
        if (fixed_width_stillObj != null) {
            Long cachefixed_width_still = cache.get(fixed_width_stillObj);
            if (cachefixed_width_still == null) {
                cachefixed_width_still = FixedRealmProxy.insert(realm, fixed_width_stillObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.fixed_width_stillIndex, rowIndex, cachefixed_width_still);
        }

        Fixed originalObj = ((GiphyImageRealmProxyInterface) object).realmGet$original();
        if (originalObj != null) {
            Long cacheoriginal = cache.get(originalObj);
            if (cacheoriginal == null) {
                cacheoriginal = FixedRealmProxy.insert(realm, originalObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.originalIndex, rowIndex, cacheoriginal);
        }
        return rowIndex;
    }

    /**
     * Inserts many objects with one table lookup and one column-info lookup for the whole batch.
     * Objects already in the cache, because they came earlier in this iterator or were reached as
     * links, are skipped, so each source object gets at most one row. Per object the steps match
     * the single-object insert, except that links are set through table.setLink.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(GiphyImage.class);
        long tableNativePtr = table.getNativeTablePointer();
        GiphyImageColumnInfo columnInfo = (GiphyImageColumnInfo) realm.schema.getColumnInfo(GiphyImage.class);
        GiphyImage object = null;
        while (objects.hasNext()) {
            object = (GiphyImage) objects.next();
            // Skipping cached objects also skips duplicate entries in the iterator.
            if(!cache.containsKey(object)) {
                long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
                cache.put(object, rowIndex);
                Fixed fixed_widthObj = ((GiphyImageRealmProxyInterface) object).realmGet$fixed_width();
                if (fixed_widthObj != null) {
                    Long cachefixed_width = cache.get(fixed_widthObj);
                    if (cachefixed_width == null) {
                        cachefixed_width = FixedRealmProxy.insert(realm, fixed_widthObj, cache);
                    }
                    table.setLink(columnInfo.fixed_widthIndex, rowIndex, cachefixed_width);
                }

                Fixed fixed_width_stillObj = ((GiphyImageRealmProxyInterface) object).realmGet$fixed_width_still();
                if (fixed_width_stillObj != null) {
                    Long cachefixed_width_still = cache.get(fixed_width_stillObj);
                    if (cachefixed_width_still == null) {
                        cachefixed_width_still = FixedRealmProxy.insert(realm, fixed_width_stillObj, cache);
                    }
                    table.setLink(columnInfo.fixed_width_stillIndex, rowIndex, cachefixed_width_still);
                }

                Fixed originalObj = ((GiphyImageRealmProxyInterface) object).realmGet$original();
                if (originalObj != null) {
                    Long cacheoriginal = cache.get(originalObj);
                    if (cacheoriginal == null) {
                        cacheoriginal = FixedRealmProxy.insert(realm, originalObj, cache);
                    }
                    table.setLink(columnInfo.originalIndex, rowIndex, cacheoriginal);
                }
            }
        }
    }

    /**
     * Adds a new row and returns its index like insert, but writes all three link columns: a
     * non-null Fixed is resolved through FixedRealmProxy.insertOrUpdate unless the cache already
     * holds its row, and a null Fixed clears the link explicitly.
     */
    public static long insertOrUpdate(Realm realm, GiphyImage object, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(GiphyImage.class);
        long tableNativePtr = table.getNativeTablePointer();
        GiphyImageColumnInfo columnInfo = (GiphyImageColumnInfo) realm.schema.getColumnInfo(GiphyImage.class);
        long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
        cache.put(object, rowIndex);

        Fixed fixed_widthObj = ((GiphyImageRealmProxyInterface) object).realmGet$fixed_width();
        if (fixed_widthObj != null) {
            Long cacheFixedWidth = cache.get(fixed_widthObj);
            if (cacheFixedWidth == null) {
                cacheFixedWidth = FixedRealmProxy.insertOrUpdate(realm, fixed_widthObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.fixed_widthIndex, rowIndex, cacheFixedWidth);
        } else {
            // The link is cleared explicitly here, whereas insert leaves a null link unwritten.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.fixed_widthIndex, rowIndex);
        }

        Fixed fixed_width_stillObj = ((GiphyImageRealmProxyInterface) object).realmGet$fixed_width_still();
        if (fixed_width_stillObj != null) {
            Long cacheFixedWidthStill = cache.get(fixed_width_stillObj);
            if (cacheFixedWidthStill == null) {
                cacheFixedWidthStill = FixedRealmProxy.insertOrUpdate(realm, fixed_width_stillObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.fixed_width_stillIndex, rowIndex, cacheFixedWidthStill);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.fixed_width_stillIndex, rowIndex);
        }

        Fixed originalObj = ((GiphyImageRealmProxyInterface) object).realmGet$original();
        if (originalObj != null) {
            Long cacheOriginalImage = cache.get(originalObj);
            if (cacheOriginalImage == null) {
                cacheOriginalImage = FixedRealmProxy.insertOrUpdate(realm, originalObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.originalIndex, rowIndex, cacheOriginalImage);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.originalIndex, rowIndex);
        }
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate: objects already in the cache are skipped, and each remaining
     * object gets a new row with every link column either set or cleared.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(GiphyImage.class);
        long tableNativePtr = table.getNativeTablePointer();
        GiphyImageColumnInfo columnInfo = (GiphyImageColumnInfo) realm.schema.getColumnInfo(GiphyImage.class);
        GiphyImage object = null;
        while (objects.hasNext()) {
            object = (GiphyImage) objects.next();
            if(!cache.containsKey(object)) {
                long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
                cache.put(object, rowIndex);

                Fixed fixed_widthObj = ((GiphyImageRealmProxyInterface) object).realmGet$fixed_width();
                if (fixed_widthObj != null) {
                    Long cacheFixedWidth = cache.get(fixed_widthObj);
                    if (cacheFixedWidth == null) {
                        cacheFixedWidth = FixedRealmProxy.insertOrUpdate(realm, fixed_widthObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.fixed_widthIndex, rowIndex, cacheFixedWidth);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.fixed_widthIndex, rowIndex);
                }

                Fixed fixed_width_stillObj = ((GiphyImageRealmProxyInterface) object).realmGet$fixed_width_still();
                if (fixed_width_stillObj != null) {
                    Long cacheFixedWidthStill = cache.get(fixed_width_stillObj);
                    if (cacheFixedWidthStill == null) {
                        cacheFixedWidthStill = FixedRealmProxy.insertOrUpdate(realm, fixed_width_stillObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.fixed_width_stillIndex, rowIndex, cacheFixedWidthStill);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.fixed_width_stillIndex, rowIndex);
                }

                Fixed originalObj = ((GiphyImageRealmProxyInterface) object).realmGet$original();
                if (originalObj != null) {
                    Long cacheOriginalImage = cache.get(originalObj);
                    if (cacheOriginalImage == null) {
                        cacheOriginalImage = FixedRealmProxy.insertOrUpdate(realm, originalObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.originalIndex, rowIndex, cacheOriginalImage);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.originalIndex, rowIndex);
                }
            }
        }
    }

    /**
     * Builds an unmanaged copy of a managed GiphyImage, following links down to maxDepth. Returns
     * null past that depth or for a null input. With maxDepth 0 the GiphyImage itself is copied at
     * depth 0, but each Fixed would be at depth 1, which is past the limit, so all three links
     * come back null. The cache maps each managed object to its copy and the shallowest depth it
     * was copied at.
     */
    public static GiphyImage createDetachedCopy(GiphyImage realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        GiphyImage unmanagedObject;
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (GiphyImage)cachedObject.object;
            } else {
                // The same unmanaged instance is kept but its links are refilled from the
                // shallower depth. For example, with maxDepth 2 an object first reached at depth 2
                // had its links at depth 3 cut off; reached again at depth 1, minDepth becomes 1
                // and its links, now at depth 2, are copied.
                unmanagedObject = (GiphyImage)cachedObject.object;
                cachedObject.minDepth = currentDepth;
            }
        } else {
            unmanagedObject = new GiphyImage();
            // Cached before the links are copied, so a later visit to this object at the same or
            // greater depth returns this copy instead of building another.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        }
        // Deep copy of fixed_width
        ((GiphyImageRealmProxyInterface) unmanagedObject).realmSet$fixed_width(FixedRealmProxy.createDetachedCopy(((GiphyImageRealmProxyInterface) realmObject).realmGet$fixed_width(), currentDepth + 1, maxDepth, cache));
        // Deep copy of fixed_width_still
        ((GiphyImageRealmProxyInterface) unmanagedObject).realmSet$fixed_width_still(FixedRealmProxy.createDetachedCopy(((GiphyImageRealmProxyInterface) realmObject).realmGet$fixed_width_still(), currentDepth + 1, maxDepth, cache));
        // Deep copy of original
        ((GiphyImageRealmProxyInterface) unmanagedObject).realmSet$original(FixedRealmProxy.createDetachedCopy(((GiphyImageRealmProxyInterface) realmObject).realmGet$original(), currentDepth + 1, maxDepth, cache));
        // Links past maxDepth stay null on the returned copy.
        return unmanagedObject;
    }

    @Override
    public String toString() {
        // Returns a fixed text for an invalid object instead of reading its row.
        if (!isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("GiphyImage = [");
        stringBuilder.append("{fixed_width:");
        // Linked objects are shown only as Fixed or null, not by their contents; a full result
        // looks like GiphyImage = [{fixed_width:Fixed},{fixed_width_still:null},{original:Fixed}].
        stringBuilder.append(realmGet$fixed_width() != null ? "Fixed" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{fixed_width_still:");
        stringBuilder.append(realmGet$fixed_width_still() != null ? "Fixed" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{original:");
        stringBuilder.append(realmGet$original() != null ? "Fixed" : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState realmGet$proxyState() {
        return proxyState;
    }

    @Override
    public int hashCode() {
        // The hash combines the same three values that equals compares: the Realm file path, the
        // table name and the row index, so proxies for the same row hash alike.
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into an int by XOR-ing its high half into its low half: row 5
        // gives 5, and row 4294967296 gives 4294967297, whose low 32 bits are 1.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only another proxy of exactly this class can be equal; an unmanaged GiphyImage never is.
        if (o == null || getClass() != o.getClass()) return false;

        GiphyImageRealmProxy aGiphyImage = (GiphyImageRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aGiphyImage.proxyState.getRealm$realm().getPath();
        // Paths are compared null-safely, so two null paths count as equal.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aGiphyImage.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Equal path, table and row index mean the same stored row, even when the two proxy
        // instances differ.
        if (proxyState.getRow$realm().getIndex() != aGiphyImage.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

}
