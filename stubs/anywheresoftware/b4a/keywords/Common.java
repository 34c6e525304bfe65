// Stand-in written for this app: the B4A keywords (Common) that the app's modules call.
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

public class Common {
    public static final boolean True = true;
    public static final boolean False = false;
    public static final Object Null = null;
    /**
     * Starts at 1 here and changes only if a caller sets it, unlike B4A, where it holds the
     * device's scale; DipToCurrent below reads the display metrics and does not use this field,
     * whereas B4A's DipToCurrent scales by it.
     */
    public static float Density = 1;
    public static final Colors Colors = null;
    public static final DialogResponse DialogResponse = null;
    public static final File File = null;
    public static final B4AApplication Application = null;

    public static class ResumableSubWrapper extends AbsObjectWrapper<BA.ResumableSub> {
    }

    public static void LogImpl(String id, String message, int color) {
        // The id and the color are dropped in this stub, and the message only goes to the Android
        // log at info level, whereas B4A uses the color to tint the line in the IDE log.
        BA.LogInfo(message);
    }

    public static boolean Not(boolean value) {
        return !value;
    }

    public static double Max(double a, double b) {
        return Math.max(a, b);
    }

    public static char Chr(int code) {
        return (char) code;
    }

    public static String BytesToString(byte[] data, int start, int length, String charset)
            throws UnsupportedEncodingException {
        return new String(data, start, length, charset);
    }

    public static List ArrayToList(Object[] array) {
        List l = new List();
        l.setObject(new java.util.ArrayList<>(Arrays.asList(array)));
        return l;
    }

    public static int DipToCurrent(int dip) {
        return (int) (dip * BA.applicationContext.getResources().getDisplayMetrics().density);
    }

    /** Percent of the activity's width. */
    public static int PerXToCurrent(float percent, BA ba) {
        return (int) (ba.vg.getLayoutParams().width * percent / 100);
    }

    /** Percent of the activity's height. */
    public static int PerYToCurrent(float percent, BA ba) {
        return (int) (ba.vg.getLayoutParams().height * percent / 100);
    }

    public static CanvasWrapper.BitmapWrapper LoadBitmap(String dir, String fileName) throws Exception {
        CanvasWrapper.BitmapWrapper b = new CanvasWrapper.BitmapWrapper();
        b.Initialize(dir, fileName);
        return b;
    }

    public static Exception LastException(BA ba) {
        return ba.getLastException();
    }

    /** Starts an intent, or the activity module given by its class. */
    public static void StartActivity(BA ba, Object o) throws ClassNotFoundException {
        Context c = ba.currentActivity();
        if (c == null)
            c = BA.applicationContext;
        Intent i = o instanceof Intent ? (Intent) o
                : new Intent(c, o instanceof Class ? (Class<?>) o : Class.forName(o.toString()));
        if (!(c instanceof Activity))
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        c.startActivity(i);
    }

    public static void ToastMessageShow(CharSequence message, boolean longDuration) {
        Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    private static BA moduleBA(Object module) {
        try {
            return (BA) ((Class<?>) module).getField("processBA").get(null);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** True unless that activity module is on screen. */
    public static boolean IsPaused(BA ba, Object module) {
        BA m = moduleBA(module);
        return m == null || m.isActivityPaused();
    }

    public static Object CallSubNew(BA ba, Object module, String sub) {
        BA m = moduleBA(module);
        return m == null ? null : m.raiseEvent2(null, false, sub, false);
    }

    /** Calls the sub later; a receiver module that has not run in this process is started first. */
    public static void CallSubDelayed2(BA ba, final Object module, final String sub, final Object arg) {
        BA.handler.post(() -> {
            Class<?> c = (Class<?>) module;
            if (moduleBA(module) == null && BroadcastReceiver.class.isAssignableFrom(c)) {
                try {
                    ((BroadcastReceiver) c.getDeclaredConstructor().newInstance())
                            .onReceive(BA.applicationContext, new Intent(BA.applicationContext, c));
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException(e);
                }
            }
            moduleBA(module).raiseEvent2(null, true, sub, true, arg);
        });
    }

    public static void WaitFor(String event, BA ba, BA.ResumableSub rs, Object sender) {
        ba.waitFor(event, rs, sender);
    }

    public static void Sleep(final BA ba, final BA.ResumableSub rs, int milliseconds) {
        BA.handler.postDelayed(() -> BA.resume(rs, ba, null), milliseconds);
    }

    /** Raises "complete" with the value, later, for whoever waits on that sub. */
    public static void ReturnFromResumableSub(final BA.ResumableSub rs, final Object value) {
        BA.handler.post(() -> BA.resumeWaiting(null, rs, "complete", new Object[]{value}));
    }

    private static AlertDialog.Builder dialog(BA ba, CharSequence title) {
        return new AlertDialog.Builder(ba.currentActivity()).setTitle(title);
    }

    /** Shows the dialog; its answer (or CANCEL when it closes without one) raises event later. */
    private static Object showAsync(final BA ba, AlertDialog.Builder b, final String event, final int[] answer) {
        final AlertDialog d = b.create();
        answer[0] = DialogResponse.CANCEL;
        d.setOnDismissListener(x -> ba.raiseEventFromUI(d, event, answer[0]));
        d.show();
        return d;
    }

    public static void MsgboxAsync(CharSequence message, CharSequence title, BA ba) {
        Msgbox2Async(message, title, "OK", "", "", null, ba, true);
    }

    /** Raises msgbox_result with the answer. */
    public static Object Msgbox2Async(CharSequence message, CharSequence title, String positive, String cancel,
                                      String negative, CanvasWrapper.BitmapWrapper icon, BA ba, boolean cancelable) {
        final int[] answer = new int[1];
        AlertDialog.Builder b = Msgbox.buttons(dialog(ba, title).setMessage(message).setCancelable(cancelable),
                positive, cancel, negative, answer);
        if (icon != null && icon.IsInitialized())
            b.setIcon(new android.graphics.drawable.BitmapDrawable(ba.context.getResources(), icon.getObject()));
        return showAsync(ba, b, "msgbox_result", answer);
    }

    private static CharSequence[] items(List list) {
        CharSequence[] items = new CharSequence[list.getSize()];
        for (int i = 0; i < items.length; i++)
            items[i] = String.valueOf(list.Get(i));
        return items;
    }

    /** Raises inputlist_result with the picked index, or CANCEL. */
    public static Object InputListAsync(List list, CharSequence title, int checkedItem, BA ba, boolean cancelable) {
        final int[] answer = new int[1];
        // checkedItem is ignored here, so the list is always plain; B4A instead shows radio
        // buttons with that item marked when it is 0 or more.
        AlertDialog.Builder b = dialog(ba, title).setCancelable(cancelable)
                .setItems(items(list), (d, which) -> answer[0] = which);
        return showAsync(ba, b, "inputlist_result", answer);
    }

    /** Modal: returns the picked index, or CANCEL. */
    public static int InputList(List list, CharSequence title, int checkedItem, BA ba) {
        final int[] answer = new int[1];
        // checkedItem is ignored here as well, unlike B4A, which marks that item when it is 0 or
        // more.
        AlertDialog d = dialog(ba, title).setItems(items(list), (x, which) -> answer[0] = which).create();
        return Msgbox.showModal(d, answer, DialogResponse.CANCEL);
    }
}
