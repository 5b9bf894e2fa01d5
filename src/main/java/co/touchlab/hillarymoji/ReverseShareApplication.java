/*
 * Starts the Button SDK and installs a Picasso singleton that downloads through OkHttp into the
 * app cache directory, with a cap of 250,000,000 bytes.
 */
package co.touchlab.hillarymoji;

import android.app.Application;

import com.squareup.picasso.OkHttpDownloader;
import com.squareup.picasso.Picasso;
import com.usebutton.sdk.Button;

import java.io.File;

public class ReverseShareApplication extends Application {
    public static File runningFile;

    @Override
    public void onCreate() {
        super.onCreate();

        Button.getButton(this).start();

        Picasso picasso = new Picasso.Builder(this).downloader(new OkHttpDownloader(this.getCacheDir(), 250000000L)).build();
        // setSingletonInstance throws if a singleton already exists, so this has to run before any
        // Picasso.with call.
        Picasso.setSingletonInstance(picasso);
    }
}
