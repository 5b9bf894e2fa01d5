/*
 * Stand-in for the maker's threading library (not served by any registry): a unit of work that
 * TaskQueue runs on a background thread.
 */
package co.touchlab.android.threading.tasks;

import android.content.Context;

public abstract class Task
{
    protected abstract void run(Context context) throws Throwable;

    /**
     * Gets what run threw; returning true marks it handled, so onComplete still runs.
     */
    protected abstract boolean handleError(Context context, Throwable error);

    protected abstract void onComplete(Context context);
}
