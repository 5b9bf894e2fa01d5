/*
 * Drives one fresh-install start under Robolectric. It builds MainActivity, takes the service
 * intent that was started, creates and starts OverlayService from that intent, and finds the
 * StickerDrawer window the service added. It then runs the main looper until the drawer's adapter
 * holds five items. Finally it checks that each item's file exists and that the file names come in
 * the expected order, and prints the launcher and drawer state it sees.
 */
package co.touchlab.hillarymoji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;

import co.touchlab.hillarymoji.data.mediamoji.EmojiFileData;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in its host the way a user does on a fresh install: the launcher opens, the
 * system creates the overlay service it started, and the drawer fills from the bundled stickers.
 * Prints what the screen and the drawer show.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart extends AppTest {
    @Test
    public void launcherStartsDrawerWithBundledStickers() throws Exception {
        // setup takes the activity through create, start and resume.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Application app = RuntimeEnvironment.getApplication();

        // Robolectric does not create started services by itself, so the next started intent is
        // taken and the service is built from it by hand.
        Intent started = shadowOf(app).getNextStartedService();
        // startCommand(0, 1) passes no flags and start id 1.
        OverlayService service = Robolectric.buildService(OverlayService.class, started).create().startCommand(0, 1).get();
        // Takes the first window that is a StickerDrawer; the test expects the service to have
        // added one.
        final StickerDrawer drawer = drawers(service).get(0);

        // The bundled emoji.json in category order, each category sorted by position.
        final List<String> expected = Arrays.asList("smile.png", "heart.png", "wave.png", "star.png", "thumbs.png");
        // The stickers arrive asynchronously, so the looper runs until the count matches instead
        // of the count being read at once.
        waitFor("stickers", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return drawer.stickerList.getImageAdapter().getItemCount() == expected.size();
            }
        });
        List<String> shown = new ArrayList<>();
        for (EmojiFileData.Item item : drawer.stickerList.getImageAdapter().items) {
            File file = new File(item.filePath);
            // Each path must point at a file that exists on disk, not merely name one.
            assertTrue(file.exists());
            shown.add(file.getName());
        }

        System.out.println("Launcher title:    " + activity.title.getText());
        System.out.println("Instructions:      " + activity.instructions.getText());
        System.out.println("Toggle button:     " + activity.toggle.getText());
        System.out.println("Got it shown:      " + (activity.gotIt.getVisibility() == View.VISIBLE));
        System.out.println("Overlay service:   " + started.getComponent().getShortClassName());
        System.out.println("Drawer window x:   " + ((WindowManager.LayoutParams) drawer.getLayoutParams()).x);
        System.out.println("Drawer title:      " + drawer.title.getText());
        System.out.println("Stickers in drawer: " + drawer.stickerList.getImageAdapter().getItemCount());
        // Compared by file name only, so the install directory does not affect the result.
        assertEquals(expected, shown);
    }
}
