package co.touchlab.hillarymoji.data;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import co.touchlab.android.threading.tasks.TaskQueue;
import co.touchlab.hillarymoji.data.mediamoji.RefreshAllMediamojiTask;

public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Runs the refresh on the default queue, unlike queueNetworkRefresh, which uses the network queue.
        TaskQueue.loadQueueDefault(context).execute(new RefreshAllMediamojiTask());
    }
}
