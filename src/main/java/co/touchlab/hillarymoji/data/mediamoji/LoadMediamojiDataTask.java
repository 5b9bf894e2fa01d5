package co.touchlab.hillarymoji.data.mediamoji;

import android.content.Context;
import android.util.Log;

import co.touchlab.android.threading.eventbus.EventBusExt;
import co.touchlab.android.threading.tasks.Task;

/**
 * Reads the installed emoji.json; emojiFileData stays null until the first install. Posts itself
 * on the bus when done.
 */
public class LoadMediamojiDataTask extends Task
{
    public EmojiFileData emojiFileData;

    @Override
    protected void run(Context context) throws Throwable
    {
        emojiFileData = MediamojiHelper.loadEmojiFileData(context);
    }

    @Override
    protected boolean handleError(Context context, Throwable error)
    {
        Log.e("LoadMediamojiDataTask", "", error);
        return true;
    }

    @Override
    protected void onComplete(Context context)
    {
        EventBusExt.getDefault().post(this);
    }
}
