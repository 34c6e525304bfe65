// Stand-in written for this app: the B4A runtime's modal dialogs. A modal call runs the main thread's
// message queue until a button closes its dialog.
package anywheresoftware.b4a;

import android.app.AlertDialog;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class Msgbox {
    public static boolean isDismissing;
    private static final ArrayList<AlertDialog> open = new ArrayList<>();

    /** Shows the dialog and returns the answer that a button (or dismiss) put in result[0]. */
    public static int showModal(AlertDialog dialog, final int[] result, int cancelValue) {
        result[0] = Integer.MIN_VALUE;
        dialog.setOnDismissListener(d -> {
            if (result[0] == Integer.MIN_VALUE)
                result[0] = cancelValue;
        });
        open.add(dialog);
        dialog.show();
        try {
            Method next = MessageQueue.class.getDeclaredMethod("next");
            next.setAccessible(true);
            MessageQueue queue = Looper.myQueue();
            while (result[0] == Integer.MIN_VALUE) {
                Message m = (Message) next.invoke(queue);
                if (m == null)
                    break;
                m.getTarget().dispatchMessage(m);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            open.remove(dialog);
        }
        return result[0];
    }

    /** Adds the buttons whose text isn't ""; a tap puts POSITIVE, CANCEL or NEGATIVE in answer[0]. */
    public static AlertDialog.Builder buttons(AlertDialog.Builder b, String positive, String cancel, String negative,
                                              final int[] answer) {
        if (positive.length() > 0)
            b.setPositiveButton(positive, (d, which) -> answer[0] = which);
        if (cancel.length() > 0)
            b.setNeutralButton(cancel, (d, which) -> answer[0] = which);
        if (negative.length() > 0)
            b.setNegativeButton(negative, (d, which) -> answer[0] = which);
        return b;
    }

    /** Closes the open modal dialogs, as when their activity pauses. */
    public static void dismiss(boolean addToWaitingDialogs) {
        isDismissing = true;
        for (AlertDialog d : new ArrayList<>(open))
            d.dismiss();
    }
}
