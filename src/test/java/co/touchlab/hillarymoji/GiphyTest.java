/*
 * Runs two network tasks on the network TaskQueue against a LocalServer acting as a plain HTTP
 * proxy, plus one check on running processes. Each test puts canned responses under full URLs,
 * executes a task, and gets the finished task back through posted to check its result. It then
 * looks at what landed in Realm or in the app's external share folder. Entries get a random id, so
 * queries touch only rows this test wrote, and store writes entries directly for the download task
 * to find.
 */
package co.touchlab.hillarymoji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import co.touchlab.android.threading.tasks.TaskQueue;
import co.touchlab.hillarymoji.data.GetGiphyImage;
import co.touchlab.hillarymoji.data.GetGiphyTask;
import co.touchlab.hillarymoji.data.realm.Entry;
import co.touchlab.hillarymoji.data.realm.Fixed;
import co.touchlab.hillarymoji.data.realm.GiphyImage;

import com.squareup.okhttp.mockwebserver.MockResponse;

import io.realm.Realm;

import java.io.File;
import java.util.UUID;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A page of GIF search results into the Realm stand-in, one GIF's download, and
 * the running messaging apps.
 */
@RunWith(RobolectricTestRunner.class)
public class GiphyTest extends AppTest {
    /**
     * Search URL without its offset; tests append 50 or 100, and the whole URL is the key because
     * a proxied plain HTTP request carries the absolute URL as its path.
     */
    private static final String SEARCH = "http://api.giphy.com/v1/gifs/search?q=cat&limit=50&api_key=YOUR_GIPHY_API_KEY&offset=";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Random for each test instance, so Realm queries by id match only what this test stored.
     */
    private final String id = UUID.randomUUID().toString();

    @Test
    public void searchPageStoresEachNewEntryOnce() throws Exception {
        // One search result whose original image is 480 by 270; the page below lists it twice.
        String entry = "{\"id\":\"" + id + "\",\"type\":\"gif\",\"url\":\"http://giphy.test/" + id + "\",\"images\":{"
                + "\"original\":{\"url\":\"http://media.giphy.test/o.gif\",\"width\":480,\"height\":270,\"size\":123,"
                + "\"webp\":\"http://media.giphy.test/o.webp\",\"webp_size\":99}}}";
        try (LocalServer server = new LocalServer(false)) {
            server.responses.put(SEARCH + 50, new MockResponse().setBody("{\"data\":[" + entry + "," + entry
                    + "],\"pagination\":{\"count\":2,\"offset\":50,\"total_count\":900}}"));
            Posted posted = new Posted();

            TaskQueue.loadQueueNetwork(app).execute(new GetGiphyTask(50));
            assertTrue(posted.next(GetGiphyTask.class).success);
            // The entry is stored together with its nested images.
            Entry stored = Realm.getDefaultInstance().where(Entry.class).equalTo("id", id).findFirst();
            assertEquals(480, stored.getImages().getOriginal().getWidth());
            // The duplicate in the page still leaves a single row.
            assertEquals(1, Realm.getDefaultInstance().where(Entry.class).equalTo("id", id).count());

            // A server error for the next page makes the task report failure.
            server.responses.put(SEARCH + 100, new MockResponse().setResponseCode(500));
            TaskQueue.loadQueueNetwork(app).execute(new GetGiphyTask(100));
            assertFalse(posted.next(GetGiphyTask.class).success);
        }
    }

    @Test
    public void downloadTakesOriginalUpToLimitElseFixedWidth() throws Exception {
        try (LocalServer server = new LocalServer(false)) {
            // Only these two URLs are served and any other gets 404, so fetching the wrong image
            // URL fails the test.
            server.responses.put("http://media.giphy.test/small.gif", new MockResponse().setBody("small original"));
            server.responses.put("http://media.giphy.test/large-fixed.gif", new MockResponse().setBody("fixed width"));
            Posted posted = new Posted();

            // An original size of 600000 is at the limit, so the original is downloaded to
            // <external files>/share/<id>.gif.
            store(id + "a", "http://media.giphy.test/small.gif", 600000, "http://media.giphy.test/small-fixed.gif");
            TaskQueue.loadQueueNetwork(app).execute(new GetGiphyImage(id + "a"));
            GetGiphyImage small = posted.next(GetGiphyImage.class);
            assertTrue(small.isSuccess());
            assertEquals(new File(app.getExternalFilesDir("share"), id + "a.gif"), small.outputFile);
            assertEquals("small original", FileUtils.readFileToString(small.outputFile));

            // 600001 is one byte over, so the fixed-width copy is fetched instead.
            store(id + "b", "http://media.giphy.test/large.gif", 600001, "http://media.giphy.test/large-fixed.gif");
            TaskQueue.loadQueueNetwork(app).execute(new GetGiphyImage(id + "b"));
            assertEquals("fixed width", FileUtils.readFileToString(posted.next(GetGiphyImage.class).outputFile));

            // The original gets 404 and there is no fixed-width URL, so the task fails and leaves
            // no file behind.
            store(id + "c", "http://media.giphy.test/missing.gif", 1, null);
            TaskQueue.loadQueueNetwork(app).execute(new GetGiphyImage(id + "c"));
            assertFalse(posted.next(GetGiphyImage.class).isSuccess());
            assertFalse(new File(app.getExternalFilesDir("share"), id + "c.gif").exists());
        }
    }

    @Test
    public void downloadGivesUpAfterFailedTries() throws Exception {
        // No LocalServer is open here, and names under the .invalid top-level domain never
        // resolve, so the download cannot succeed.
        store(id, "http://media.giphy.invalid/a.gif", 1, null);
        Posted posted = new Posted();
        TaskQueue.loadQueueNetwork(app).execute(new GetGiphyImage(id));
        GetGiphyImage failed = posted.next(GetGiphyImage.class);
        assertFalse(failed.isSuccess());
        // On failure the output file stays null.
        assertNull(failed.outputFile);
    }

    @Test
    public void noWhitelistedAppsRunOnThisHost() {
        // On the test host no listed messaging app is running, so the list is empty.
        assertTrue(ProcHelper.getWhitelistedApps(app).isEmpty());
    }

    /**
     * Builds an Entry with an original image (URL and size) and a fixed-width image (URL only) and
     * copies it into the default Realm; the size is the value the download compares with 600000.
     */
    private static void store(String id, String originalUrl, int originalSize, String fixedWidthUrl) {
        Fixed original = new Fixed();
        original.setUrl(originalUrl);
        original.setSize(originalSize);
        Fixed fixedWidth = new Fixed();
        fixedWidth.setUrl(fixedWidthUrl);
        GiphyImage images = new GiphyImage();
        images.setOriginal(original);
        images.setFixed_width(fixedWidth);
        Entry entry = new Entry();
        entry.setId(id);
        entry.setImages(images);
        Realm realm = Realm.getDefaultInstance();
        // copyToRealm needs an open write transaction.
        realm.beginTransaction();
        realm.copyToRealm(entry);
        realm.commitTransaction();
    }
}
