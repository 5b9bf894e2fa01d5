/*
 * Fetches one page of Giphy cat search results at the given offset, stores each entry that Realm
 * lacks, then posts the task itself on the event bus. Subscribers read giphyResults and success,
 * and success is set only after the transaction commits.
 */
package co.touchlab.hillarymoji.data;

import android.content.Context;
import android.util.Log;

import co.touchlab.android.threading.eventbus.EventBusExt;
import co.touchlab.android.threading.tasks.Task;
import co.touchlab.hillarymoji.data.realm.Entry;

import io.realm.Realm;

public class GetGiphyTask extends Task
{

    public static final int BATCH_LIMIT = 50;
    private final int offset;

    public GiphyResults giphyResults;
    public boolean success;

    public GetGiphyTask(int offset){
        this.offset = offset;
    }

    @Override
    protected void onComplete(Context context)
    {
        EventBusExt.getDefault().post(this);
    }

    @Override
    protected void run(Context context) throws Throwable {
        GiphyApi giphyApi = DataHelper.makeAdapter().create(GiphyApi.class);

        // Pages hold 50 entries, matching BATCH_LIMIT and the limit in the request, so the next
        // page starts at offset plus 50.
        giphyResults = giphyApi.getTrending(offset);

        Realm realm = Realm.getDefaultInstance();
        try{
            realm.beginTransaction();

            for(Entry entry : giphyResults.data){

                // Matches on id so that entries stored from an earlier page or fetch are skipped,
                // not copied twice.
                long count = realm.where(Entry.class).equalTo("id", entry.getId()).count();

                if(count == 0)
                    realm.copyToRealm(entry);
            }
        }finally {
            // The commit runs in finally, so entries copied before an exception are still kept.
            realm.commitTransaction();
            realm.close();
        }

        success = true;
    }

    @Override
    protected boolean handleError(Context context, Throwable error)
    {
        Log.e("ugh", "", error);

        return true;
    }
}
