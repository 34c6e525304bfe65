// Stand-in written for this app: the part of the B4A runtime's BA (events, subs, hooks, resumable
// subs) that the app's modules call.
package anywheresoftware.b4a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

public class BA {
    public static Context applicationContext;
    public static Handler handler = new Handler(Looper.getMainLooper());
    public static final Locale cul = Locale.US;
    /** Resumable subs waiting for an event, in the order they started waiting. */
    private static final ArrayList<Waiter> waiters = new ArrayList<>();

    public final Context context;
    public final BALayout vg;
    public final Activity activity;
    public final BA processBA;
    public final SharedProcessBA sharedProcessBA;
    public final String className;
    private final HashMap<String, Method> htSubs;
    private boolean paused;
    private Exception lastException;

    public BA(Context context, BALayout vg, BA processBA, String notUsed, String className) {
        this(context, vg, processBA, SharedProcessBA.ModuleType.ACTIVITY, className);
    }

    public BA(Context context, BALayout vg, BA processBA, SharedProcessBA.ModuleType type, String className) {
        applicationContext = context.getApplicationContext();
        if (handler.getLooper() != Looper.getMainLooper())
            handler = new Handler(Looper.getMainLooper());
        this.context = context;
        this.vg = vg;
        this.activity = context instanceof Activity ? (Activity) context : null;
        this.processBA = processBA;
        this.sharedProcessBA = processBA == null ? new SharedProcessBA() : processBA.sharedProcessBA;
        this.htSubs = processBA == null ? new HashMap<>() : processBA.htSubs;
        this.className = className;
    }

    public static class SharedProcessBA {
        public enum ModuleType {ACTIVITY, CLASS, SERVICE, RECEIVER}
        public WeakReference<BA> activityBA;
    }

    /** A sub that can wait: B4A code compiles each such sub into a state machine. */
    public abstract static class ResumableSub {
        public int state;
        public int catchState;

        public abstract void resume(BA ba, Object[] result) throws Exception;
    }

    private static class Waiter {
        final String event;
        final BA ba;
        final ResumableSub rs;
        final Object sender;

        Waiter(String event, BA ba, ResumableSub rs, Object sender) {
            this.event = event;
            this.ba = ba;
            this.rs = rs;
            this.sender = sender;
        }
    }

    public static boolean isShellModeRuntimeCheck(BA ba) {
        // Fixed at false in this stub, whereas B4A returns true when the module runs in the
        // debugger's shell mode, so any branch on it always takes the non-shell path here.
        return false;
    }

    public static void LogInfo(String msg) {
        Log.i("B4A", msg);
    }

    public void loadHtSubs(Class<?> cls) {
        for (Method m : cls.getDeclaredMethods()) {
            if (m.getName().startsWith("_"))
                htSubs.put(m.getName().toLowerCase(cul), m);
        }
    }

    public boolean subExists(String sub) {
        return htSubs.containsKey("_" + sub.toLowerCase(cul));
    }

    /** The BA that holds the module's state: the process BA itself, or the one an activity BA belongs to. */
    public BA root() {
        return processBA == null ? this : processBA;
    }

    public void setActivityPaused(boolean value) {
        root().paused = value;
    }

    public boolean isActivityPaused() {
        return root().paused;
    }

    public void setLastException(Exception e) {
        root().lastException = e;
    }

    public Exception getLastException() {
        return root().lastException;
    }

    /** The activity on screen for this BA: its own, or that of the module it belongs to. */
    public Activity currentActivity() {
        if (activity != null)
            return activity;
        BA a = sharedProcessBA.activityBA == null ? null : sharedProcessBA.activityBA.get();
        return a == null ? null : a.activity;
    }

    /** Goes on with a resumable sub; what it throws is thrown unchecked. */
    public static void resume(ResumableSub rs, BA ba, Object[] result) {
        try {
            rs.resume(ba, result);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Registers a resumable sub that goes on when the event is raised (from this sender, when one is given). */
    public void waitFor(String event, ResumableSub rs, Object sender) {
        if (sender instanceof AbsObjectWrapper)
            sender = ((AbsObjectWrapper<?>) sender).getObject();
        waiters.add(new Waiter(event.toLowerCase(cul), this, rs, sender));
    }

    /** Resumes the first sub waiting for this event; false when none waits. */
    public static boolean resumeWaiting(BA ba, Object sender, String event, Object[] params) {
        for (Iterator<Waiter> it = waiters.iterator(); it.hasNext(); ) {
            Waiter w = it.next();
            if (!w.event.equals(event) || (w.sender != null && w.sender != sender)
                    || (ba != null && w.ba.sharedProcessBA != ba.sharedProcessBA))
                continue;
            it.remove();
            resume(w.rs, w.ba, params);
            return true;
        }
        return false;
    }

    public Object raiseEvent(Object sender, String event, Object... params) {
        return raiseEvent2(sender, false, event, false, params);
    }

    public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissingSub,
                              Object... params) {
        event = event.toLowerCase(cul);
        if (params == null)
            params = new Object[0];
        if (resumeWaiting(this, sender, event, params))
            return null;
        if (isActivityPaused() && !allowDuringPause) {
            LogInfo("ignoring event: " + event);
            return null;
        }
        Method m = htSubs.get("_" + event);
        if (m == null) {
            if (throwErrorIfMissingSub)
                throw new RuntimeException("Sub " + event + " was not found.");
            return null;
        }
        return invoke(m, Modifier.isStatic(m.getModifiers()) ? null : currentActivity(), params);
    }

    private static Object invoke(Method m, Object target, Object[] params) {
        try {
            return m.invoke(target, params);
        } catch (InvocationTargetException e) {
            Throwable c = e.getCause();
            throw c instanceof RuntimeException ? (RuntimeException) c : new RuntimeException(c);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    public void raiseEventFromUI(final Object sender, final String event, final Object... params) {
        handler.post(() -> raiseEvent2(sender, false, event, false, params));
    }

    public void raiseEventFromDifferentThread(final Object sender, Object container, int taskId, final String event,
                                              final boolean allowDuringPause, final Object[] params) {
        handler.post(() -> raiseEvent2(sender, allowDuringPause, event, false, params));
    }

    /** Calls the sub "_" + hook on the target; true when it returned true. */
    public boolean runHook(String hook, Object target, Object[] args) {
        Method m = htSubs.get("_" + hook);
        if (m == null)
            return false;
        return Boolean.TRUE.equals(invoke(m, Modifier.isStatic(m.getModifiers()) ? null : target,
                args == null ? new Object[0] : args));
    }

    /** No module of this app starts an activity for a result. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public static String ObjectToString(Object o) {
        return String.valueOf(o);
    }

    public static CharSequence ObjectToCharSequence(Object o) {
        return o instanceof CharSequence ? (CharSequence) o : String.valueOf(o);
    }

    public static double ObjectToNumber(Object o) {
        if (o instanceof Number)
            return ((Number) o).doubleValue();
        return Double.parseDouble(String.valueOf(o));
    }

    public static boolean ObjectToBoolean(Object o) {
        if (o instanceof Boolean)
            return (Boolean) o;
        return Boolean.parseBoolean(String.valueOf(o));
    }

    public static String NumberToString(double value) {
        if (value == Math.rint(value) && Math.abs(value) < 1e15)
            return String.valueOf((long) value);
        return String.valueOf(value);
    }

    /** The index of the first value equal to o (numbers by value, text as text), or -1. */
    public static int switchObjectToInt(Object o, Object... values) {
        for (int i = 0; i < values.length; i++) {
            if (o instanceof Number && values[i] instanceof Number) {
                if (((Number) o).doubleValue() == ((Number) values[i]).doubleValue())
                    return i;
            } else if (String.valueOf(o).equals(String.valueOf(values[i]))) {
                return i;
            }
        }
        return -1;
    }
}
