/*
 * Keeps three app settings in one private SharedPreferences file behind a process-wide singleton:
 * a recent-shares string, a first-run flag and a panel-visibility flag. Writes use apply(), so
 * getters see a new value at once while the disk write finishes later.
 */
package co.touchlab.hillarymoji.data;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPrefs {

    public static final String RECENT_SHARES = "RECENT_SHARES";
    public static final String FIRST_RUN = "FIRST_RUN";
    public static final String SHOW_PANEL = "SHOW_PANEL";

    private static AppPrefs instance;
    private SharedPreferences prefs;

    /**
     * Synchronized so two threads cannot both create the instance. The Context from the first call
     * picks the preferences file.
     */
    public static synchronized AppPrefs getInstance(Context context) {
        if (instance == null) {
            instance = new AppPrefs();
            instance.prefs = context.getSharedPreferences("APP_PREFS", Context.MODE_PRIVATE);
        }

        return instance;
    }


    public String getRecentShares() {
        return prefs.getString(RECENT_SHARES, null);
    }

    public void setRecentShares(String recent) {
        prefs.edit().putString(RECENT_SHARES, recent).apply();
    }


    public boolean isFirstRun() {
        return prefs.getBoolean(FIRST_RUN, true);
    }

    public void setFirstRun(boolean val) {
        prefs.edit().putBoolean(FIRST_RUN, val).apply();
    }

    public boolean getShowPanel() {
        return prefs.getBoolean(SHOW_PANEL, true);
    }

    /**
     * Reads, flips and stores the flag, then returns the new value. With nothing stored, the
     * default true becomes false.
     */
    public boolean toggleShowPanel() {
        boolean oldVal = getShowPanel();
        prefs.edit().putBoolean(SHOW_PANEL, !oldVal).apply();
        return !oldVal;
    }
}
