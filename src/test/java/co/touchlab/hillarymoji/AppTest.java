package co.touchlab.hillarymoji;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import co.touchlab.android.threading.tasks.Task;
import co.touchlab.android.threading.tasks.TaskQueue;
import co.touchlab.hillarymoji.data.AppPrefs;

import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * Base of the Robolectric tests. The app keeps process-wide singletons (stored preferences, the
 * default bus, Picasso's instance) that outlive one test's application, so each test starts them
 * afresh.
 */
public abstract class AppTest {
    @Before
    public void freshSingletons() throws Exception {
        finishQueuedTasks(TaskQueue.loadQueueDefault(RuntimeEnvironment.getApplication()));
        finishQueuedTasks(TaskQueue.loadQueueNetwork(RuntimeEnvironment.getApplication()));
        setStatic(AppPrefs.class, "instance", null);
        setStatic(EventBus.class, "defaultInstance", null);
    }

    /**
     * Waits until the tasks that an earlier test left on the queue have run, so none of them
     * reaches this test's bus or server.
     */
    private static void finishQueuedTasks(TaskQueue queue) throws InterruptedException {
        final CountDownLatch done = new CountDownLatch(1);
        queue.execute(new Task() {
            @Override
            protected void run(Context context) {
            }

            @Override
            protected boolean handleError(Context context, Throwable error) {
                return true;
            }

            @Override
            protected void onComplete(Context context) {
                done.countDown();
            }
        });
        done.await(15, TimeUnit.SECONDS);
    }

    @After
    public void dropPicasso() throws Exception {
        setStatic(Picasso.class, "singleton", null);
    }

    /**
     * Runs the main looper, where bus events and layout land, until the condition holds.
     */
    public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            Thread.sleep(20);
        }
        fail("timed out waiting for " + what);
    }

    /**
     * Taps the view; ButterKnife ignores a second tap until the looper has run once.
     */
    public static void click(View view) {
        view.performClick();
        runFor(0);
    }

    /**
     * Lets animations of the given length run to their end.
     */
    public static void runFor(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * The overlay windows that the drawer added, as the window manager holds them.
     */
    public static List<StickerDrawer> drawers(Context context) {
        List<StickerDrawer> drawers = new ArrayList<>();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews()) {
            if (view instanceof StickerDrawer) drawers.add((StickerDrawer) view);
        }
        return drawers;
    }

    /**
     * Collects what the app posts on its bus, on the posting thread.
     */
    public static class Posted {
        private final BlockingQueue<Object> events = new LinkedBlockingQueue<>();

        public Posted() {
            EventBus.getDefault().register(this);
        }

        public void onEvent(Object event) {
            events.add(event);
        }

        public <T> T next(Class<T> type) throws InterruptedException {
            for (Object event; (event = events.poll(15, TimeUnit.SECONDS)) != null; ) {
                if (type.isInstance(event)) return type.cast(event);
            }
            throw new AssertionError("nothing posted of " + type.getSimpleName());
        }
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
