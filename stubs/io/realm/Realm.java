/*
 * Stand-in for Realm, a native database engine that no served package runs on the JVM: a plain
 * in-memory store of the objects the app copies in, kept per model class for the life of the
 * process. Queries filter those objects by field value.
 */
package io.realm;

import io.realm.internal.Table;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Realm
{
    private static final Map<Class<?>, List<RealmModel>> STORE = new HashMap<>();

    public final long threadId = Thread.currentThread().getId();
    public final RealmSchema schema = new RealmSchema();
    private boolean inTransaction;

    public static Realm getDefaultInstance()
    {
        return new Realm();
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz)
    {
        List<E> objects = new ArrayList<>();
        synchronized (STORE)
        {
            for (RealmModel object : rows(clazz))
                objects.add(clazz.cast(object));
        }
        return new RealmQuery<>(objects);
    }

    public void beginTransaction()
    {
        inTransaction = true;
    }

    public void commitTransaction()
    {
        inTransaction = false;
    }

    public <E extends RealmModel> E copyToRealm(E object)
    {
        checkInTransaction();
        synchronized (STORE)
        {
            rows(object.getClass()).add(object);
        }
        return object;
    }

    public <E extends RealmModel> E createObject(Class<E> clazz)
    {
        try
        {
            return copyToRealm(clazz.newInstance());
        }
        catch (InstantiationException | IllegalAccessException e)
        {
            throw new IllegalArgumentException(clazz.getName() + " needs a public no-argument constructor", e);
        }
    }

    public <E extends RealmModel> E get(Class<E> clazz, long rowIndex)
    {
        synchronized (STORE)
        {
            return clazz.cast(rows(clazz).get((int) rowIndex));
        }
    }

    public String getPath()
    {
        return "default.realm";
    }

    /**
     * The in-memory store holds no native handle, so there is nothing to release.
     */
    public void close()
    {
    }

    public void checkIfValid()
    {
    }

    public Table getTable(Class<? extends RealmModel> clazz)
    {
        throw new UnsupportedOperationException("The in-memory Realm stand-in has no native tables");
    }

    private void checkInTransaction()
    {
        if (!inTransaction)
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
    }

    private static List<RealmModel> rows(Class<?> clazz)
    {
        List<RealmModel> rows = STORE.get(clazz);
        if (rows == null)
        {
            rows = new ArrayList<>();
            STORE.put(clazz, rows);
        }
        return rows;
    }
}
