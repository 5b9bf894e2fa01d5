/*
 * Installs or updates the mediamoji data file and its images in the internal images directory. On
 * the first run it copies the bundled emoji.json asset; later runs download the data file from S3,
 * named by a string resource. The new file goes to a temp file and is compared with the installed
 * one by version. On any difference it replaces emoji.json and fetches each missing image, from
 * assets first and then S3. Finished tasks post themselves on the event bus, and updatedData tells
 * whether anything was installed.
 */
package co.touchlab.hillarymoji.data.mediamoji;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import co.touchlab.android.threading.eventbus.EventBusExt;
import co.touchlab.android.threading.tasks.Task;
import co.touchlab.android.threading.tasks.TaskQueue;
import co.touchlab.hillarymoji.R;
import co.touchlab.hillarymoji.data.AppPrefs;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.IOUtils;

public class RefreshAllMediamojiTask extends Task
{
    /**
     * Seeded with the class-load time in milliseconds and incremented for each temp file, so
     * successive names differ by one.
     */
    private static volatile long fileIndexCount = System.currentTimeMillis();
    /**
     * True only when run replaced emoji.json.
     */
    public boolean updatedData;

    /**
     * Used after the first run installs bundled data, so the remote file is fetched next.
     */
    public static void queueNetworkRefresh(Context context){
        TaskQueue.loadQueueNetwork(context).execute(new RefreshAllMediamojiTask());
    }

    @Override
    protected void onComplete(Context context)
    {
        EventBusExt.getDefault().post(this);
    }

    @Override
    protected void run(Context context) throws Throwable
    {
        AppPrefs appPrefs = AppPrefs.getInstance(context);

        AssetManager assetManager = context.getAssets();

        // firstRun is read once, so the later setFirstRun(false) changes neither this run's branch
        // nor whether it queues a follow-up.
        boolean firstRun = appPrefs.isFirstRun();

        InputStream jsonStream;
        if(firstRun){
            // The asset list is only written to the log.
            String[] list = assetManager.list("mediamoji");

            for (String name : list)
            {
                Log.w("Listing", name);
            }

            jsonStream = assetManager.open("mediamoji/emoji.json");
        }else{
            //fetch global datafile from aws
            OkHttpClient okHttpClient = new OkHttpClient();
            // The S3 object name is the datafile string resource appended to the mediamoji path.
            Request.Builder request    = new Request.Builder().url("https://s3.amazonaws.com/mediamoji/"+context.getString(R
                    .string.datafile));
            Response response   = okHttpClient.newCall(request.build()).execute();
            jsonStream = response.body().byteStream();
            // An error status carries an error page, not the data file
            if (!response.isSuccessful())
            {
                jsonStream.close();
                throw new IOException("HTTP " + response.code() + " for the data file");
            }
        }

        File incomingDir = MediamojiHelper.createMMDirectory(context);

        // Writing to a temp file first leaves the installed emoji.json untouched until the new
        // copy is parsed and compared.
        File tempFile           = new File(incomingDir, "temp_" + fileIndexCount++ + ".tmp");

        FileOutputStream temp   = new FileOutputStream(tempFile);

        try
        {
            IOUtils.copy(jsonStream, temp);
            jsonStream.close();
            temp.close();
        }
        catch (IOException e)
        {
            // A failed copy leaves the streams open and a partial temp file
            IOUtils.closeQuietly(jsonStream);
            IOUtils.closeQuietly(temp);
            tempFile.delete();
            throw e;
        }

        // A missing installed file gives null here, and the temp file goes through the same sort
        // and path setup.
        EmojiFileData localEmojiFileData = MediamojiHelper.loadEmojiFileData(context);
        EmojiFileData remoteEmojiFileData = MediamojiHelper.loadEmojiFileData(tempFile, context);

        // Any null or differing version means install. Installed version 3 and downloaded 4
        // replaces the file, while both 4 keeps it and deletes the temp copy. With no installed
        // file, local is null and the download is always installed.
        if(remoteEmojiFileData == null || localEmojiFileData == null || localEmojiFileData.version != remoteEmojiFileData.version)
        {
            File newEmoji = new File(incomingDir, MediamojiHelper.EMOJI_JSON);
            if (newEmoji.exists())
            {
                // The old file is deleted first so the rename can take the emoji.json name.
                newEmoji.delete();
            }
            tempFile.renameTo(newEmoji);

            // Only images missing on disk are fetched, so an image whose name stays the same
            // across versions keeps its existing file.
            for (EmojiFileData.Category category : remoteEmojiFileData.categories)
            {
                for (EmojiFileData.Item item : category.items)
                {
                    try
                    {
                        String imageName = MediamojiHelper.imageNameFromUrl(item.imageUrl);
                        File newImage = new File(incomingDir, imageName);

                        // isInsideDirectory compares canonical paths, so a name containing ../
                        // that resolves outside the images directory is skipped instead of
                        // written.
                        if (isInsideDirectory(incomingDir, newImage) && !newImage.exists())
                        {
                            InputStream imageStream;

                            // Bundled asset first, remote copy as fallback
                            try{
                                imageStream = assetManager.open("mediamoji/"+imageName);
                            }catch (IOException e){
                                OkHttpClient okHttpClient = new OkHttpClient();
                                Request.Builder request    = new Request.Builder().url("https://s3.amazonaws.com/mediamoji/"+imageName);
                                Response response   = okHttpClient.newCall(request.build()).execute();
                                imageStream = response.body().byteStream();
                                // An error status carries an error page, not the image
                                if (!response.isSuccessful())
                                {
                                    imageStream.close();
                                    throw new IOException("HTTP " + response.code() + " for " + imageName);
                                }
                            }

                            // Each image also goes through its own temp file, so an interrupted
                            // copy never leaves a partial file under the final name for the
                            // exists() check to skip.
                            File tempImageFile           = new File(incomingDir, "temp_" + fileIndexCount++ + ".tmp");

                            FileOutputStream outStream   = new FileOutputStream(tempImageFile);

                            try
                            {
                                IOUtils.copy(imageStream, outStream);
                                imageStream.close();
                                outStream.close();
                            }
                            catch (IOException e)
                            {
                                // A failed copy leaves the streams open and a partial temp file
                                IOUtils.closeQuietly(imageStream);
                                IOUtils.closeQuietly(outStream);
                                tempImageFile.delete();
                                throw e;
                            }

                            // imageName may contain subdirectories, so the parent is created
                            // before the rename.
                            newImage.getParentFile().mkdirs();
                            tempImageFile.renameTo(newImage);
                        }
                    }
                    catch (IOException e)
                    {
                        // A failure on one image is logged and the loop moves on. That image stays
                        // missing until a later refresh installs a new version.
                        Log.e("asdf", "", e);
                    }
                }
            }

            // After the first run installs bundled data, another refresh is queued to fetch the
            // remote file. setFirstRun(false) comes first, so the queued task, which may start at
            // once on the network queue, takes the network branch.
            appPrefs.setFirstRun(false);
            if(firstRun)
                queueNetworkRefresh(context);

            // Set only on the install branch; an unchanged version leaves it false.
            updatedData = true;
        }
        else
        {
            // The same version: the downloaded copy is not needed
            tempFile.delete();
        }
    }

    private static boolean isInsideDirectory(File dir, File file) throws IOException
    {
        // The trailing separator stops a sibling such as images2 from matching the images prefix.
        String base = dir.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(base);
    }

    @Override
    protected boolean handleError(Context context, Throwable error)
    {
        // Logs any failure thrown from run, including a failed data file download or copy.
        Log.e("asdf", "", error);
        return true;
    }
}
