/*
 * Gson model of emoji.json: a file version, plus categories with their own versions and items.
 * MediamojiHelper sorts the items and sets their local paths after parsing.
 */
package co.touchlab.hillarymoji.data.mediamoji;

import android.content.Context;

import java.io.File;

public class EmojiFileData
{
    public int version;

    public Category[] categories;

    public static class Category
    {
        public int    id;
        public String name;
        public String imageUrl;
        public int version;

        public Item[] items;
    }

    public static class Item
    {
        public int    categoryId;
        public String restriction;
        public String additionalText;
        public String imageUrl;
        public int    version;
        public int    position;
        /**
         * Overwritten by loadEmojiFileData with the absolute path of the item's local image.
         */
        public String filePath;

        /**
         * Points into the internal images directory, named by the part of imageUrl after
         * mediamoji/. The file may not exist yet.
         */
        public File findLocalFile(Context context){
            File mmDirectory = MediamojiHelper.createMMDirectory(context);
            return new File(mmDirectory, MediamojiHelper.imageNameFromUrl(imageUrl));
        }
    }
}
