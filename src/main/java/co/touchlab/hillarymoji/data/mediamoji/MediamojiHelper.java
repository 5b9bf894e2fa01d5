/*
 * Finds the mediamoji image directory and parses the emoji data file kept there. loadEmojiFileData
 * reads the JSON with Gson, sorts each category's items by position and records each item's local
 * image path. Callers therefore get items in display order with paths filled in.
 */
package co.touchlab.hillarymoji.data.mediamoji;

import android.content.Context;
import android.support.annotation.Nullable;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.util.Arrays;
import java.util.Comparator;

import org.apache.commons.io.IOUtils;

public class MediamojiHelper
{
    /**
     * The directory is images under the internal files dir. mkdirs runs on each call, so the
     * directory exists before anything is written into it.
     */
    public static File createMMDirectory(Context context){
        File files = new File(context.getFilesDir(), "images");

        files.mkdirs();

        return files;
    }

    public static String imageNameFromUrl(String url){
        int splitPos = url.indexOf("mediamoji");

        // Takes everything after mediamoji and one more character, so .../mediamoji/cat.gif gives
        // cat.gif. With no mediamoji in the URL, indexOf is -1 and the substring starts at index
        // 9.
        return url.substring(splitPos + "mediamoji".length() + 1);
    }

    public static final String EMOJI_JSON = "emoji.json";

    public static File createEmojiFileHandle(Context context){

        File dataDir    = createMMDirectory(context);
        // emoji.json sits in the same images directory as the images it lists.
        return new File(dataDir, EMOJI_JSON);
    }

    @Nullable
    public static EmojiFileData loadEmojiFileData(Context context)
    {
        return loadEmojiFileData(createEmojiFileHandle(context), context);
    }

    @Nullable
    public static EmojiFileData loadEmojiFileData(File fileHandle, Context context){
        EmojiFileData emojiFileData = null;

        // A missing file yields null, which RefreshAllMediamojiTask treats as no installed data.
        if (fileHandle.exists())
        {
            FileReader reader = null;
            try
            {
                reader = new FileReader(fileHandle);

                emojiFileData = new Gson().fromJson(reader, EmojiFileData.class);

                for(EmojiFileData.Category category : emojiFileData.categories){
                    Arrays.sort(category.items, new Comparator<EmojiFileData.Item>()
                    {
                        @Override
                        public int compare(EmojiFileData.Item lhs, EmojiFileData.Item rhs)
                        {
                            // Subtraction orders positions ascending, so 2 comes before 5. This
                            // holds while the difference fits in an int.
                            return lhs.position - rhs.position;
                        }
                    });

                    for(EmojiFileData.Item item : category.items){
                        File localImage = item.findLocalFile(context);
                        item.filePath = localImage.getAbsolutePath();
                    }
                }

            }
            catch (FileNotFoundException e)
            {
                // A file removed between exists() and opening surfaces as an unchecked exception.
                throw new RuntimeException(e);
            }
            finally
            {
                IOUtils.closeQuietly(reader);
            }
        }

        return emojiFileData;
    }
}
