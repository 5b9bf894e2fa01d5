/*
 * Plain stand-in for the Button commerce SDK, a hosted service that can't run here: it only logs
 * that it was started.
 */
package com.usebutton.sdk;

import android.content.Context;
import android.util.Log;

public class Button
{
    private final Context context;

    private Button(Context context)
    {
        this.context = context;
    }

    public static Button getButton(Context context)
    {
        return new Button(context);
    }

    public void start()
    {
        Log.i("Button", "start " + context.getPackageName());
    }
}
