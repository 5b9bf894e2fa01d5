/*
 * Keeps a StickerDrawer alive only while the device is in portrait, and rebuilds it on every
 * configuration change. The service cannot be bound: it lives between startService and
 * stopService. Teardown removes the drawer from the window manager and unregisters it from the
 * event bus before dropping it.
 */
package co.touchlab.hillarymoji;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.view.WindowManager;

import co.touchlab.android.threading.eventbus.EventBusExt;

public class OverlayService extends Service {

    /**
     * Null in landscape and after teardown; both teardown paths check it first.
     */
    private StickerDrawer root;

    @Override
    public void onCreate() {
        super.onCreate();

        Configuration config = getResources().getConfiguration();
        if(config.orientation == Configuration.ORIENTATION_PORTRAIT) {
            root = new StickerDrawer(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if(root != null) {
            WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            windowManager.removeView(root);
            EventBusExt.getDefault().unregister(root);
            root = null;
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if(root != null) {
            WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            windowManager.removeView(root);
            EventBusExt.getDefault().unregister(root);
            root = null;
        }

        // Landscape leaves root null. Rotating back to portrait builds a new drawer rather than
        // reusing the old one.
        if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            root = new StickerDrawer(this);
        }
    }
}
