/*
 * Downloads the GIF for one stored Realm Entry into the app's external "share" directory, then
 * posts the task itself on the event bus. run looks up the entry by id and picks a rendition URL.
 * tryDownloadLoop then calls tryGettingFile up to three times. Subscribers read outputFile or
 * isSuccess from the posted task, and outputFile stays null when every attempt fails.
 */
package co.touchlab.hillarymoji.data;

import android.content.Context;
import android.util.Log;

import co.touchlab.android.threading.eventbus.EventBusExt;
import co.touchlab.android.threading.tasks.Task;
import co.touchlab.hillarymoji.data.realm.Entry;
import co.touchlab.hillarymoji.data.realm.Fixed;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import io.realm.Realm;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.IOUtils;

public class GetGiphyImage extends Task
{
    private final String entryId;
    /**
     * Set by run and stays null until a download succeeds.
     */
    public File outputFile;

    public GetGiphyImage(String entryId){
        this.entryId = entryId;
    }

    @Override
    protected void run(Context context) throws Throwable {
        // The Realm instance is opened on the task's thread and closed in the finally block on
        // every path.
        Realm realm = Realm.getDefaultInstance();
        try {
            // The entry must already be stored, as GetGiphyTask does; it is only read here.
            Entry entry = realm.where(Entry.class).equalTo("id", entryId).findFirst();

            OkHttpClient okHttpClient = new OkHttpClient();

            // The original's size is compared with 600000. A size of 700000 picks the fixed-width
            // URL, while 500000 keeps the original URL.
            Fixed original = entry.getImages().getOriginal();

            // Large originals fall back to the fixed-width rendition
            String url = original.getSize() > 600000 ? entry.getImages().getFixed_width().getUrl() : original.getUrl();

            // The target name is the entry id plus .gif, so each entry maps to one file name in
            // the share directory.
            outputFile = tryDownloadLoop(context, okHttpClient, url, entry.getId() + ".gif");
        } finally {
            realm.close();
        }
    }

    public boolean isSuccess(){
        return outputFile != null;
    }

    private File tryDownloadLoop(Context context, OkHttpClient okHttpClient, String url, String fileName) throws InterruptedException {
        // Sleeps 2000 ms after each failure, including the third, so three failures take about six
        // seconds before null is returned. InterruptedException from the sleep propagates out of
        // run.
        for(int i = 0; i < 3; i++){
            File file = tryGettingFile(context, okHttpClient, url, fileName);
            if(file != null)
                return file;
            Thread.sleep(2000);
        }

        return null;
    }

    /**
     * Writes to a timestamped temp file and then renames it, so the final name appears only after
     * the copy completes; an error status or any IOException yields null.
     */
    private File tryGettingFile(Context context, OkHttpClient okHttpClient, String url, String fileName) {
        InputStream inputStream = null;
        FileOutputStream temp = null;
        File tempFile = null;
        try {
            Request.Builder request    = new Request.Builder().url(url);
            Response response   = okHttpClient.newCall(request.build()).execute();

            // The body stream is taken before the status check so the finally block also closes it
            // on the error path.
            inputStream    = response.body().byteStream();

            // An error status carries an error page, not the GIF
            if (!response.isSuccessful())
                return null;

            File incomingDir = context.getExternalFilesDir("share");

            incomingDir.mkdirs();

            tempFile           = new File(incomingDir, "temp_" + System.currentTimeMillis() + ".gif");

            temp   = new FileOutputStream(tempFile);

            IOUtils.copy(inputStream, temp);
            temp.close();

            inputStream.close();

            File file = new File(incomingDir, fileName);

            tempFile.renameTo(file);
            return file;
        }catch (IOException e){
            return null;
        }finally {
            // A failed copy leaves the streams open and a partial temp file; after the rename no
            // temp file is left to delete.
            IOUtils.closeQuietly(temp);
            IOUtils.closeQuietly(inputStream);
            if (tempFile != null)
                tempFile.delete();
        }
    }

    @Override
    protected boolean handleError(Context context, Throwable error)
    {
        Log.e("balls", "", error);
        return true;
    }

    @Override
    protected void onComplete(Context context)
    {
        // Subscribers receive this task itself and read outputFile or isSuccess from it.
        EventBusExt.getDefault().post(this);
    }
}
