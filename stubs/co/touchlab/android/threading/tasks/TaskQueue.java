/*
 * Stand-in for the maker's threading library (not served by any registry): named queues that each
 * run their tasks one after another on one background thread.
 */
package co.touchlab.android.threading.tasks;

import android.content.Context;
import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskQueue
{
    private static final ExecutorService DEFAULT = Executors.newSingleThreadExecutor();
    private static final ExecutorService NETWORK = Executors.newSingleThreadExecutor();

    private final ExecutorService executor;
    private final Context context;

    private TaskQueue(ExecutorService executor, Context context)
    {
        this.executor = executor;
        this.context = context.getApplicationContext();
    }

    public static TaskQueue loadQueueDefault(Context context)
    {
        return new TaskQueue(DEFAULT, context);
    }

    public static TaskQueue loadQueueNetwork(Context context)
    {
        return new TaskQueue(NETWORK, context);
    }

    /**
     * A task whose run throws goes to handleError; onComplete follows a clean run or a handled
     * error, and an unhandled error is logged and skips onComplete.
     */
    public void execute(final Task task)
    {
        executor.execute(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    task.run(context);
                }
                catch (Throwable error)
                {
                    if (!task.handleError(context, error))
                    {
                        Log.e("TaskQueue", "Unhandled error in " + task.getClass().getName(), error);
                        return;
                    }
                }
                task.onComplete(context);
            }
        });
    }
}
