/*
 * Stand-in for the maker's threading library (not served by any registry): hands the app's bus on
 * to EventBus 2.4's default instance.
 */
package co.touchlab.android.threading.eventbus;

import de.greenrobot.event.EventBus;

public class EventBusExt
{
    public static EventBus getDefault()
    {
        return EventBus.getDefault();
    }
}
