/*
 * Runs RefreshAllMediamojiTask on the default queue against a LocalServer, reads the bus through
 * Posted, and then checks the installed data, the image folder and the exact requests made. In
 * these runs the task is posted twice: the first post follows the first-run install, and the
 * second carries the network refresh. updatedData tells whether the data was replaced. A third
 * test checks the helper's rule for naming images from URLs and that nothing loads before an
 * install.
 */
package co.touchlab.hillarymoji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import co.touchlab.android.threading.tasks.TaskQueue;
import co.touchlab.hillarymoji.data.AppPrefs;
import co.touchlab.hillarymoji.data.mediamoji.MediamojiHelper;
import co.touchlab.hillarymoji.data.mediamoji.RefreshAllMediamojiTask;

import com.squareup.okhttp.mockwebserver.MockResponse;

import java.io.File;
import java.util.Arrays;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The network refresh that follows the first-run install, against a local server; and the
 * rules of the data helper.
 */
@RunWith(RobolectricTestRunner.class)
public class DataTest extends AppTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The image folder the helper creates; downloaded files are looked for in it.
     */
    private final File images = MediamojiHelper.createMMDirectory(app);

    @Test
    public void newRemoteVersionReplacesDataAndFetchesOnlyMissingImages() throws Exception {
        try (LocalServer server = new LocalServer(true)) {
            server.responses.put("/mediamoji/" + app.getString(R.string.datafile),
                    remoteData(2, "smile.png", "new.png", "../outside.png", "missing.png", "pack/more.png"));
            server.responses.put("/mediamoji/new.png", new MockResponse().setBody("new image"));
            server.responses.put("/mediamoji/pack/more.png", new MockResponse().setBody("more"));
            // Served at the path that ../outside.png would resolve to; the test checks that it is
            // neither requested nor written.
            server.responses.put("/outside.png", new MockResponse().setBody("outside"));
            Posted posted = new Posted();

            TaskQueue.loadQueueDefault(app).execute(new RefreshAllMediamojiTask());
            assertTrue(posted.next(RefreshAllMediamojiTask.class).updatedData);
            assertFalse(AppPrefs.getInstance(app).isFirstRun());
            // The second post carries the network result, true because remote version 2 is above
            // the installed version 1.
            assertTrue(posted.next(RefreshAllMediamojiTask.class).updatedData);

            assertEquals(2, MediamojiHelper.loadEmojiFileData(app).version);
            assertEquals("new image", FileUtils.readFileToString(new File(images, "new.png")));
            assertEquals("more", FileUtils.readFileToString(new File(images, "pack/more.png")));
            // No response was set for missing.png, so no file is written, although the request
            // below shows it was asked for.
            assertFalse(new File(images, "missing.png").exists());
            assertFalse(new File(app.getFilesDir(), "outside.png").exists());
            // Requests come in order: the data file first, then images in list order, skipping
            // smile.png, which is present, and ../outside.png.
            assertEquals(Arrays.asList("/mediamoji/" + app.getString(R.string.datafile), "/mediamoji/new.png",
                    "/mediamoji/missing.png", "/mediamoji/pack/more.png"), server.requested);
        }
    }

    @Test
    public void sameRemoteVersionChangesNothing() throws Exception {
        try (LocalServer server = new LocalServer(true)) {
            server.responses.put("/mediamoji/" + app.getString(R.string.datafile), remoteData(1, "new.png"));
            Posted posted = new Posted();

            TaskQueue.loadQueueDefault(app).execute(new RefreshAllMediamojiTask());
            posted.next(RefreshAllMediamojiTask.class);
            // Remote version 1 equals the installed one, so nothing changes: the installed data
            // keeps its two categories, new.png is not fetched, and only the data file is
            // requested.
            assertFalse(posted.next(RefreshAllMediamojiTask.class).updatedData);

            assertEquals(2, MediamojiHelper.loadEmojiFileData(app).categories.length);
            assertFalse(new File(images, "new.png").exists());
            assertEquals(1, server.requested.size());
        }
    }

    @Test
    public void helperNamesImagesAndLoadsOnlyInstalledData() {
        assertEquals("a/b.png", MediamojiHelper.imageNameFromUrl("https://s3.amazonaws.com/mediamoji/a/b.png"));
        // No install has run in this test, so loading returns null.
        assertNull(MediamojiHelper.loadEmojiFileData(app));
    }

    /**
     * Builds a one-category data file in which each name becomes an item at its index; for
     * example, remoteData(1, "a.png") gives version 1 and one item with categoryId 1, position 0
     * and an imageUrl ending in /mediamoji/a.png.
     */
    private static MockResponse remoteData(int version, String... names) {
        StringBuilder items = new StringBuilder();
        for (int i = 0; i < names.length; i++) {
            if (i > 0) items.append(',');
            items.append("{\"categoryId\":1,\"position\":").append(i)
                    .append(",\"imageUrl\":\"https://s3.amazonaws.com/mediamoji/").append(names[i]).append("\"}");
        }
        return new MockResponse().setBody("{\"version\":" + version + ",\"categories\":[{\"id\":1,\"items\":["
                + items + "]}]}");
    }
}
