/*
 * Lists running app processes whose package names match a fixed set of substrings, ordered by the
 * kernel's OOM score. getLollipop reads the process list through AndroidProcesses and filters it
 * with isWhitelisted, and then getWhitelistedApps sorts the result. getPreLollipop instead asks
 * ActivityManager for the package of the top activity in the front task.
 */
package co.touchlab.hillarymoji;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import com.jaredrummler.android.processes.AndroidProcesses;
import com.jaredrummler.android.processes.models.AndroidAppProcess;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ProcHelper
{
    public static ArrayList<AndroidAppProcess> getWhitelistedApps(Context context) {
        ArrayList<AndroidAppProcess> apps = getLollipop();

        // Lowest OOM score first; unreadable scores sort last
        Collections.sort(apps, new Comparator<AndroidAppProcess>()
        {
            @Override
            public int compare(AndroidAppProcess lhs, AndroidAppProcess rhs)
            {
                // Falls back to Integer.MAX_VALUE when oom_score throws IOException. For example,
                // scores 5, unreadable and 2 sort as 2, 5, unreadable.
                int l = Integer.MAX_VALUE;
                try
                {
                    l = lhs.oom_score();
                }
                catch (IOException e)
                {
                }
                int r = Integer.MAX_VALUE;
                try
                {
                    r = rhs.oom_score();
                }
                catch (IOException e)
                {
                }
                // Compares rather than subtracting, since MAX_VALUE minus a negative score would
                // overflow. Two unreadable scores compare equal, and because Collections.sort is
                // stable they keep their filtered order.
                return l == r ? 0 : l < r ? -1 : 1;
            }
        });
        return apps;
    }

    private static String getPreLollipop(Context context) {
        // Asks for at most one task; get(0) throws IndexOutOfBoundsException if the list comes
        // back empty.
        ActivityManager.RunningTaskInfo fg = activityManager(context).getRunningTasks(1).get(0);
        ComponentName currentActivity = fg.topActivity;
        return currentActivity.getPackageName();
    }

    private static ArrayList<AndroidAppProcess> getLollipop() {
        ArrayList<AndroidAppProcess> result = new ArrayList<>();
        List<AndroidAppProcess> runningAppProcesses = AndroidProcesses.getRunningAppProcesses();

        for(AndroidAppProcess process : runningAppProcesses) {
            if(isWhitelisted(process.getPackageName())) {
                result.add(process);
            }
        }

        return result;
    }

    private static boolean isWhitelisted(String packageName) {
        // Lowercases the name and then matches by substring, so any package name containing one of
        // these strings passes.
        packageName = packageName.toLowerCase();
        return packageName.contains("com.slack") || packageName.contains("com.google.android.talk") || packageName.contains("com.google.android.apps.messaging");
    }

    private static ActivityManager activityManager(Context context)
    {
        return (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
    }
}
