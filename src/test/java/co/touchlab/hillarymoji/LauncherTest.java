/*
 * Starts the application, MainActivity and OverlayService under Robolectric and checks their
 * effects through shadows: services started and stopped, scheduled alarms, registered receivers,
 * log lines and the drawers the service adds. The panel flag in AppPrefs ties these together. With
 * the flag on, the activity shows the swipe tip and starts the service; with it off, it shows the
 * hidden text and stops the service. Several tests flip the flag before or after the activity is
 * set up to check which path reads it.
 */
package co.touchlab.hillarymoji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.view.WindowManager;

import co.touchlab.hillarymoji.data.AlarmReceiver;
import co.touchlab.hillarymoji.data.AppPrefs;

import com.squareup.okhttp.Cache;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.picasso.OkHttpDownloader;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLegacyTypeface;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadow.api.Shadow;

/**
 * App start, the launcher screen and its toggle, the hide broadcast, boot and alarm,
 * and the overlay service.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest extends AppTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void appStartsButtonAndInstallsPicassoWithDiskCache() throws Exception {
        // The application under test is the app's own class, and the Button start line in the log
        // shows its startup ran.
        assertTrue(app instanceof ReverseShareApplication);
        assertFalse(ShadowLog.getLogsForTag("Button").isEmpty());

        Picasso picasso = Picasso.with(app);
        // Picasso keeps its downloader in private fields, so reflection walks dispatcher,
        // downloader and client to reach the OkHttp cache.
        OkHttpDownloader downloader = (OkHttpDownloader) field(field(picasso, "dispatcher"), "downloader");
        Cache cache = ((OkHttpClient) field(downloader, "client")).getCache();
        assertEquals(app.getCacheDir(), cache.getDirectory());
        // The disk cache lives in the app's cache dir and is capped at 250,000,000 bytes.
        assertEquals(250000000L, cache.getMaxSize());
    }

    @Test
    public void freshInstallShowsPanelStartsServiceAndSchedulesAlarm() {
        // setup() takes the activity from create through resume.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals(View.VISIBLE, activity.gotIt.getVisibility());
        assertEquals(app.getString(R.string.swipe_tip), activity.instructions.getText().toString());
        assertEquals(app.getString(R.string.hide), activity.toggle.getText().toString());
        // With the flag at its fresh-install value, the activity starts the overlay service.
        assertEquals(OverlayService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // The title's typeface is read through its shadow, whose font description ends with the
        // bundled font path.
        assertTrue(((ShadowLegacyTypeface) Shadow.extract(activity.title.getTypeface())).getFontDescription()
                .getFamilyName().endsWith("fonts/Exo2-ExtraBold.ttf"));
        assertAlarmScheduled();
    }

    @Test
    public void storedHiddenFlagHidesPanelAndStopsService() {
        // Turns the panel flag off before the activity reads it.
        AppPrefs.getInstance(app).toggleShowPanel();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertHidden(activity);
        assertEquals(OverlayService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void toggleFlipsFlagTwiceAndGotItFinishes() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drains the start caused by setup, so the later check sees only the start caused by the
        // toggle.
        shadowOf(app).getNextStartedService();

        click(activity.toggle);
        assertFalse(AppPrefs.getInstance(app).getShowPanel());
        assertHidden(activity);
        assertNotNull(shadowOf(app).getNextStoppedService());

        click(activity.toggle);
        assertTrue(AppPrefs.getInstance(app).getShowPanel());
        assertEquals(app.getString(R.string.hide), activity.toggle.getText().toString());
        assertEquals(View.VISIBLE, activity.gotIt.getVisibility());
        assertNotNull(shadowOf(app).getNextStartedService());

        // Got it finishes the activity.
        click(activity.gotIt);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void hideBroadcastRereadsFlagWhileResumedOnly() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The flag changes after setup, and the activity is not told directly.
        AppPrefs.getInstance(app).toggleShowPanel();

        // Once runFor(0) has delivered the broadcast, the activity shows the hidden text, so it
        // rereads the flag on hide_action.
        app.sendBroadcast(new Intent(app.getString(R.string.hide_action)));
        runFor(0);
        assertHidden(controller.get());

        // After a pause, no receiver is registered for hide_action.
        controller.pause();
        assertTrue(shadowOf(app).getReceiversForIntent(new Intent(app.getString(R.string.hide_action))).isEmpty());
    }

    @Test
    public void bootSchedulesAlarmThatRefreshesData() throws Exception {
        // Boot completion schedules the alarm that targets AlarmReceiver.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        runFor(0);
        ShadowAlarmManager.ScheduledAlarm alarm = assertAlarmScheduled();

        // The refresh writes images/emoji.json into the files dir; the file must be absent
        // beforehand, so its appearance shows the alarm's work ran.
        final File installed = new File(app.getFilesDir(), "images/emoji.json");
        assertFalse(installed.exists());
        // Fires the alarm's PendingIntent directly instead of waiting for the alarm.
        alarm.operation.send();
        waitFor("the refresh to install emoji.json", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return installed.exists();
            }
        });
    }

    @Test
    public void overlayFollowsOrientation() throws Exception {
        ServiceController<OverlayService> controller = Robolectric.buildService(OverlayService.class).create();
        final List<StickerDrawer> drawers = drawers(app);
        assertEquals(1, drawers.size());
        final StickerDrawer drawer = drawers.get(0);
        // The drawer is used only after it settles at the closed offset -(card width + gutter
        // width).
        waitFor("the drawer to settle closed", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return drawer.card.getWidth() > 0 && ((WindowManager.LayoutParams) drawer.getLayoutParams()).x
                        == -(drawer.card.getWidth() + drawer.settingsGutter.getWidth());
            }
        });

        // Landscape removes the drawer, and portrait adds a new one in its place.
        controller.get().onConfigurationChanged(orientation(Configuration.ORIENTATION_LANDSCAPE));
        assertTrue(drawers(app).isEmpty());
        controller.get().onConfigurationChanged(orientation(Configuration.ORIENTATION_PORTRAIT));
        assertEquals(1, drawers(app).size());
        assertNotEquals(drawer, drawers(app).get(0));
        runFor(0);
        // Destroying the service removes its drawer.
        controller.destroy();
        assertTrue(drawers(app).isEmpty());

        // A service created in landscape adds no drawer at all.
        RuntimeEnvironment.setQualifiers("land");
        Robolectric.buildService(OverlayService.class).create();
        assertTrue(drawers(app).isEmpty());
    }

    private ShadowAlarmManager.ScheduledAlarm assertAlarmScheduled() {
        // Only the next scheduled alarm is checked; it must target AlarmReceiver, and it is
        // returned so a caller can fire it.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(AlarmManager.class)).peekNextScheduledAlarm();
        assertNotNull(alarm);
        assertEquals(AlarmReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        return alarm;
    }

    private void assertHidden(MainActivity activity) {
        assertEquals(View.GONE, activity.gotIt.getVisibility());
        assertEquals(app.getString(R.string.press_show), activity.instructions.getText().toString());
        assertEquals(app.getString(R.string.show), activity.toggle.getText().toString());
    }

    /**
     * Copies the current configuration so only the orientation differs.
     */
    private Configuration orientation(int orientation) {
        Configuration configuration = new Configuration(app.getResources().getConfiguration());
        configuration.orientation = orientation;
        return configuration;
    }

    /**
     * getDeclaredField looks only at the owner's own runtime class, not its superclasses;
     * setAccessible lets private fields be read.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
