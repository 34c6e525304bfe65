// Stand-in written for this app: starts the starter module once per process, before the first
// activity lays out.
package anywheresoftware.b4a.objects;

import android.app.Activity;

import anywheresoftware.b4a.BA;

public class ServiceHelper {
    public static class StarterHelper {
        public static boolean started;

        /** Runs the process globals and starter's Service_Create the first time; true: the activity goes on. */
        public static boolean startFromActivity(Activity activity, BA ba, Runnable waitForLayout, boolean b4aClass) {
            // B4A starts a starter service and may return false; here always true.
            if (!started) {
                started = true;
                String pkg = activity.getPackageName();
                try {
                    Class.forName(pkg + ".main").getMethod("initializeProcessGlobals").invoke(null);
                    Class.forName(pkg + ".starter").getMethod("_service_create").invoke(null);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
            return true;
        }
    }
}
