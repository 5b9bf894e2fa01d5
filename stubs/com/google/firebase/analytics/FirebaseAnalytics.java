/*
 * Plain stand-in for Firebase Analytics, a hosted service that can't run here: it logs each event
 * it is given.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class FirebaseAnalytics
{
    public static final String TAG = "FirebaseAnalytics";

    public static class Param
    {
        public static final String ITEM_ID = "item_id";
        public static final String CONTENT_TYPE = "content_type";
    }

    public static class Event
    {
        public static final String SELECT_CONTENT = "select_content";
    }

    public static FirebaseAnalytics getInstance(Context context)
    {
        return new FirebaseAnalytics();
    }

    public void logEvent(String name, Bundle params)
    {
        Log.i(TAG, name + " " + (params == null ? "{}" : params.toString()));
    }
}
