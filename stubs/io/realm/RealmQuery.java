/*
 * Stand-in for Realm's query (see Realm.java): filters a snapshot of stored objects by the value
 * of a named field.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class RealmQuery<E extends RealmModel>
{
    private final List<E> objects;

    RealmQuery(List<E> objects)
    {
        this.objects = objects;
    }

    /**
     * Returns a new query over the matches, unlike Realm, which adds the condition to the same
     * query and returns it; the field is read by reflection, searching superclasses too.
     */
    public RealmQuery<E> equalTo(String fieldName, String value)
    {
        List<E> matches = new ArrayList<>();
        for (E object : objects)
        {
            Object fieldValue = fieldValue(object, fieldName);
            if (value == null ? fieldValue == null : value.equals(fieldValue))
                matches.add(object);
        }
        return new RealmQuery<>(matches);
    }

    public E findFirst()
    {
        return objects.isEmpty() ? null : objects.get(0);
    }

    public long count()
    {
        return objects.size();
    }

    private static Object fieldValue(Object object, String fieldName)
    {
        for (Class<?> type = object.getClass(); type != null; type = type.getSuperclass())
        {
            try
            {
                Field field = type.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(object);
            }
            catch (NoSuchFieldException e)
            {
                // declared further up
            }
            catch (IllegalAccessException e)
            {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("Field '" + fieldName + "' does not exist.");
    }
}
