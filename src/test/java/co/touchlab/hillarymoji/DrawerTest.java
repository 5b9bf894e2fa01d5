/*
 * Drives the first drawer that the overlay service adds with synthetic touch events and clicks,
 * then reads back the window's x offset, the card height and which views are shown. Setup waits
 * until the stickers are loaded and the card is laid out, then derives two reference offsets:
 * closed, the negative sum of card and gutter widths, and -gutter for the open card. An x of zero
 * means the settings tray is out as well. The drag and pick helpers end by letting the looper run,
 * so each assertion sees the settled position rather than a snap still in progress. Share targets
 * are registered with the package manager shadow before a sticker is picked, and started
 * activities, stopped services, broadcasts and analytics log lines are read back from
 * Robolectric's shadows.
 */
package co.touchlab.hillarymoji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import co.touchlab.hillarymoji.data.mediamoji.MediamojiHelper;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Gestures, pick, share, back, donate and close on the drawer that the overlay service builds,
 * with the bundled stickers loaded.
 */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest extends AppTest {
    /**
     * Both flags together, so masking an intent's flags with this tells them apart: a result equal
     * to the mask means both are set, and a result of NEW_TASK alone means the task is not
     * cleared.
     */
    private static final int NEW_AND_CLEAR_TASK = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
    private final Application app = RuntimeEnvironment.getApplication();
    private StickerDrawer drawer;
    /**
     * Window x of the fully closed drawer, -(card width + gutter width); for example, a 300 wide
     * card with a 50 wide gutter gives -350.
     */
    private int closed;
    /**
     * Width of the settings gutter; the open card sits at x = -gutter, and the tray is out only
     * once x reaches 0.
     */
    private int gutter;

    @Before
    public void buildDrawer() throws Exception {
        Robolectric.buildService(OverlayService.class).create();
        drawer = drawers(app).get(0);
        // The offsets below are computed only after the adapter holds five stickers and the card
        // has a width; with a zero card width, closed would equal -gutter and the open and closed
        // checks could not be told apart.
        waitFor("stickers and layout", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return drawer.stickerList.getImageAdapter().getItemCount() == 5 && drawer.card.getWidth() > 0;
            }
        });
        gutter = drawer.settingsGutter.getWidth();
        closed = -(drawer.card.getWidth() + gutter);
        // Every test starts from this fully closed position.
        assertEquals(closed, x());
    }

    @Test
    public void dragsOpenCloseAndOpenTheTray() {
        // closed * -2 / 10 is a fifth of the closed offset, e.g. 70 for closed = -350; a drag 5
        // short of it (65) must snap back closed, and one 5 past it (75) must open.
        drag(closed * -2 / 10 - 5, 0);
        assertEquals(closed, x());

        drag(closed * -2 / 10 + 5, 0);
        assertEquals(-gutter, x());
        // Opening grows the card from knob_height to full_height and shows the sticker list.
        assertEquals((int) app.getResources().getDimension(R.dimen.full_height), drawer.card.getLayoutParams().height);
        assertEquals(View.VISIBLE, drawer.stickerList.getVisibility());

        // From open, a drag back by the gutter width leaves the card open, while one back by half
        // the closed offset (-175 for -350) closes it and shrinks the card to knob_height again.
        drag(-gutter, 0);
        assertEquals(-gutter, x());
        drag(closed / 2, 0);
        assertEquals(closed, x());
        assertEquals((int) app.getResources().getDimension(R.dimen.knob_height), drawer.card.getLayoutParams().height);

        // From open, a forward drag of half the gutter width moves the drawer to x = 0 and exposes
        // the settings tray.
        open();
        drag(gutter / 2, 0);
        assertEquals(0, x());
    }

    @Test
    public void onlyMostlyHorizontalMovesAreIntercepted() {
        // A down on its own is not taken; a move 40 across and 50 down is more vertical and stays
        // with the children, while 40 across and 10 down is taken by the drawer.
        assertFalse(drawer.onInterceptTouchEvent(event(MotionEvent.ACTION_DOWN, 0, 0)));
        assertFalse(drawer.onInterceptTouchEvent(event(MotionEvent.ACTION_MOVE, 40, 50)));
        assertTrue(drawer.onInterceptTouchEvent(event(MotionEvent.ACTION_MOVE, 40, 10)));
    }

    @Test
    public void settingsTogglesTrayAndOutsideTouchCloses() {
        open();
        // Each settings click slides the drawer between open at -gutter and the tray at 0.
        click(drawer.settings);
        runFor(1000);
        assertEquals(0, x());
        click(drawer.settings);
        runFor(1000);
        assertEquals(-gutter, x());

        // An outside touch closes the open drawer and restores the knob height.
        drawer.onTouchEvent(event(MotionEvent.ACTION_OUTSIDE, 500, 500));
        runFor(1000);
        assertEquals(closed, x());
        assertEquals((int) app.getResources().getDimension(R.dimen.knob_height), drawer.card.getLayoutParams().height);
    }

    @Test
    public void pickShowsDetailAndShareTargetsThenSharesAndCloses() {
        // Five send activities are registered, two of them in the same package; the drawer should
        // list only three of them, followed by a final Other entry.
        shareActivity("com.whatsapp", "com.whatsapp.ContactPicker");
        shareActivity("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
        shareActivity("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
        shareActivity("com.Slack", "com.Slack.ui.ShareActivity");
        shareActivity("com.example.notes", "com.example.notes.ShareActivity");
        // Position 1 is the sticker captioned "Sending love", whose file is heart.png.
        pick(1);

        assertEquals("Sending love", drawer.stickerDetail.text.getText().toString());
        assertEquals(View.VISIBLE, drawer.stickerDetail.divider.getVisibility());
        assertEquals(app.getString(R.string.share), drawer.title.getText().toString());
        assertEquals(View.VISIBLE, drawer.back.getVisibility());
        assertEquals(View.GONE, drawer.settings.getVisibility());
        // The select_content event carries the picked file name as item_id.
        assertTrue(loggedEvent("select_content").contains("item_id=heart.png"));
        List<String> targets = new ArrayList<>();
        // Each target's label is the class name of the activity it starts.
        for (int i = 0; i < drawer.stickerDetail.shareList.getAdapter().getItemCount(); i++) {
            targets.add(((TextView) shareTarget(i).findViewById(R.id.shareText)).getText().toString());
        }
        // Other comes last; the three app targets come in no fixed order, so they are compared
        // sorted.
        assertEquals("Other", targets.get(3));
        assertEquals(Arrays.asList("com.Slack.ui.ShareActivity", "com.tencent.mm.ui.tools.ShareToTimeLineUI",
                "com.whatsapp.ContactPicker"), sorted(targets.subList(0, 3)));

        // Targets are looked up by label because their positions are not fixed.
        click(shareTarget(targets.indexOf("com.whatsapp.ContactPicker")));
        Intent whatsapp = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, whatsapp.getAction());
        assertEquals("image/*", whatsapp.getType());
        assertEquals(Uri.parse("content://" + app.getString(R.string.share_authority) + "/images/heart.png"),
                whatsapp.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("Sending love", whatsapp.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("com.whatsapp", whatsapp.getPackage());
        // This target is started with both NEW_TASK and CLEAR_TASK.
        assertEquals(NEW_AND_CLEAR_TASK, whatsapp.getFlags() & NEW_AND_CLEAR_TASK);
        assertTrue(loggedEvent("share").contains("package=com.whatsapp"));
        // Sharing closes the drawer once it has settled.
        runFor(1000);
        assertEquals(closed, x());

        // The activity from the package that has two share activities is addressed by its exact
        // component rather than by package.
        click(shareTarget(targets.indexOf("com.tencent.mm.ui.tools.ShareToTimeLineUI")));
        assertEquals(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI"),
                shadowOf(app).getNextStartedActivity().getComponent());
        click(shareTarget(targets.indexOf("com.Slack.ui.ShareActivity")));
        // This target gets a new task without clearing it.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, shadowOf(app).getNextStartedActivity().getFlags() & NEW_AND_CLEAR_TASK);
        // Other, at index 3, opens the system chooser titled with share_to.
        click(shareTarget(3));
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(app.getString(R.string.share_to), chooser.getStringExtra(Intent.EXTRA_TITLE));
    }

    @Test
    public void stickerWithoutTextHidesTextAndDivider() {
        open();
        // The cell bound at position 0 is held from before the data swap.
        View cell = drawer.stickerList.findViewHolderForAdapterPosition(0).itemView;
        drawer.stickerList.getImageAdapter().updateResults(MediamojiHelper.loadEmojiFileData(app));
        // The click on the cell held from before updateResults must leave the detail empty.
        cell.performClick();
        assertEquals(null, drawer.stickerDetail.item);
        // runFor(0) lets the list rebind, so position 0 has a current cell for the next click.
        runFor(0);
        click(drawer.stickerList.findViewHolderForAdapterPosition(0).itemView);
        runFor(1000);
        // For a sticker without text, both the caption and its divider are hidden.
        assertEquals(View.GONE, drawer.stickerDetail.text.getVisibility());
        assertEquals(View.GONE, drawer.stickerDetail.divider.getVisibility());
    }

    @Test
    public void backDonateAndClose() {
        pick(0);
        // A share target from the detail page is kept so a click on it can be tried after going
        // back.
        View other = shareTarget(0);
        click(drawer.back);
        // After back, the kept target must start no activity.
        other.performClick();
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        assertEquals(app.getString(R.string.app_name), drawer.title.getText().toString());
        assertEquals(View.VISIBLE, drawer.settings.getVisibility());
        assertEquals(View.GONE, drawer.back.getVisibility());
        // Going back also empties the share list.
        assertEquals(0, drawer.stickerDetail.shareList.getAdapter().getItemCount());

        // Donate opens donate_url and then closes the drawer, as a share does.
        click(drawer.donate);
        Intent donate = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, donate.getAction());
        assertEquals(Uri.parse(app.getString(R.string.donate_url)), donate.getData());
        runFor(1000);
        assertEquals(closed, x());

        // Close turns the panel flag off, stops the overlay service and sends hide_action as the
        // first broadcast of the test.
        click(drawer.findViewById(R.id.close));
        assertFalse(co.touchlab.hillarymoji.data.AppPrefs.getInstance(app).getShowPanel());
        assertEquals(OverlayService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals(app.getString(R.string.hide_action), shadowOf(app).getBroadcastIntents().get(0).getAction());
    }

    /**
     * Sorts a copy because targets.subList is a view: sorting it in place would reorder targets
     * and break the indexOf lookups that follow.
     */
    private static List<String> sorted(List<String> names) {
        List<String> copy = new ArrayList<>(names);
        Collections.sort(copy);
        return copy;
    }

    /**
     * The smallest drag past the one-fifth threshold, the same one the first test uses to open.
     */
    private void open() {
        drag(closed * -2 / 10 + 5, 0);
        assertEquals(-gutter, x());
    }

    private void pick(int position) {
        open();
        click(drawer.stickerList.findViewHolderForAdapterPosition(position).itemView);
        runFor(1000);
    }

    private View shareTarget(int position) {
        // findViewHolderForAdapterPosition returns null for a position with no bound cell, so this
        // throws for such a position.
        return drawer.stickerDetail.shareList.findViewHolderForAdapterPosition(position).itemView;
    }

    private void shareActivity(String packageName, String className) {
        ComponentName component = new ComponentName(packageName, className);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(component);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        try {
            // The MIME type is valid, so the checked exception is not expected; if it does occur,
            // it is rethrown as a test failure.
            filter.addDataType("image/*");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new AssertionError(e);
        }
        // Resolving implicit activity intents with default-only matching needs CATEGORY_DEFAULT in
        // the filter.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(component, filter);
    }

    private String loggedEvent(String name) {
        // Events are logged as the name, a space and the parameter bundle; matching on the name
        // plus a space keeps "share" from matching a longer event name that begins with it, and
        // the first match wins.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(FirebaseAnalytics.TAG)) {
            if (item.msg.startsWith(name + " ")) return item.msg;
        }
        throw new AssertionError("no " + name + " event");
    }

    private void drag(int dx, int dy) {
        // One down at (100, 100), a single move and an up at the same offset, so the drawer sees
        // one straight drag of dx by dy.
        drawer.onTouchEvent(event(MotionEvent.ACTION_DOWN, 100, 100));
        drawer.onTouchEvent(event(MotionEvent.ACTION_MOVE, 100 + dx, 100 + dy));
        drawer.onTouchEvent(event(MotionEvent.ACTION_UP, 100 + dx, 100 + dy));
        // Lets the snap after the release finish before callers read x().
        runFor(1000);
    }

    private static MotionEvent event(int action, float x, float y) {
        // Down time and event time are both the current uptime, with no meta state.
        return MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
    }

    private int x() {
        // The drawer is a window, so its horizontal position is the x of its WindowManager layout
        // params.
        return ((WindowManager.LayoutParams) drawer.getLayoutParams()).x;
    }
}
