package parents.one.onlineexam;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;


import anywheresoftware.b4a.objects.ServiceHelper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/** Starts the app as a user would, under Robolectric. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected Application app;

    @Before
    public void newProcess() {
        app = RuntimeEnvironment.getApplication();
        restartProcess();
    }

    /** Forgets what a process keeps in its static fields; the files stay. */
    protected static void restartProcess() {
        // These classes keep their process state in static fields of the same names.
        for (Class<?> c : new Class<?>[]{main.class, showpushm.class, firebasemessaging.class}) {
            set(c, "processBA", null);
            set(c, "mostCurrent", null);
        }
        set(main.class, "isFirst", true);
        set(showpushm.class, "isFirst", true);
        set(firebasemessaging.class, "firstTime", true);
        set(main.class, "processGlobalsRun", false);
        // Lets the starter service be created again, as in a new process.
        ServiceHelper.StarterHelper.started = false;
    }

    private static void set(Class<?> c, String name, Object value) {
        try {
            Field f = c.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    protected static void idle() {
        // Runs posted tasks for a simulated second, including delayed ones such as the 5ms layout
        // poll and the 1ms answer poll.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Answers the next dialogs that open, one answer each, from a task on the main looper that looks
     * every millisecond, as a user's taps. Modal dialogs run the looper, so they are answered too.
     */
    @SafeVarargs
    protected static void answer(Consumer<AlertDialog>... answers) {
        Handler h = new Handler(Looper.getMainLooper());
        h.post(new Runnable() {
            int next;
            // Taken when the task is posted, so a dialog already showing is not answered.
            AlertDialog last = (AlertDialog) ShadowAlertDialog.getLatestDialog();

            public void run() {
                AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestDialog();
                // Keeps polling until a new dialog is showing.
                if (d == null || d == last || !d.isShowing()) {
                    h.postDelayed(this, 1);
                    return;
                }
                last = d;
                // Answers are used in order. When there are fewer dialogs than answers, the task
                // keeps polling only within idle periods.
                answers[next++].accept(d);
                if (next < answers.length)
                    h.post(this);
            }
        });
    }

    protected static Consumer<AlertDialog> tap(int button) {
        return d -> d.getButton(button).performClick();
    }

    /** Types into the phone prompt and taps the button. */
    protected static Consumer<AlertDialog> phone(String number, int button) {
        return d -> {
            // Uses the first EditText in the dialog.
            find(d.getWindow().getDecorView(), EditText.class).get(0).setText(number);
            tap(button).accept(d);
        };
    }

    /** Picks the item at this position of a list dialog. */
    protected static Consumer<AlertDialog> pick(int position) {
        return d -> {
            if (position >= d.getListView().getCount())
                throw new AssertionError("the list has no item " + position);
            // Passes no view, and the position as the item id.
            d.getListView().performItemClick(null, position, position);
        };
    }

    /** Launches main, which opens the Messages screen; returns that screen. */
    protected showpushm launch() {
        return launch(null);
    }

    /** Launches main with this intent (null: the launcher's), as launch() does. */
    protected showpushm launch(Intent start) {
        // Robolectric records activities that are started but does not create them, so the
        // Messages screen that main starts is built from its recorded intent.
        Robolectric.buildActivity(main.class, start).setup();
        idle();
        Intent i = shadowOf(app).getNextStartedActivity();
        Robolectric.buildActivity(showpushm.class, i).setup();
        idle();
        return showpushm.mostCurrent;
    }

    /** Delivers a push with these extras (key, value, ...) to the receiver. */
    protected void push(String... extras) {
        Intent i = new Intent(app, firebasemessaging.class);
        // Extras come as key/value pairs; an odd count throws on the missing value.
        for (int k = 0; k < extras.length; k += 2)
            i.putExtra(extras[k], extras[k + 1]);
        app.sendBroadcast(i);
        idle();
    }

    @SuppressWarnings("unchecked")
    protected static <T extends View> List<T> find(View v, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(v))
            out.add((T) v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                out.addAll(find(((ViewGroup) v).getChildAt(i), type));
        return out;
    }

    /** The texts of the list's cards, each card's labels joined by " | ". */
    protected static List<String> cards(showpushm a) {
        List<String> out = new ArrayList<>();
        // The first child of the first ScrollView holds one child per card.
        ViewGroup items = (ViewGroup) find(a._customlistview1._asview().getObject(), android.widget.ScrollView.class)
                .get(0).getChildAt(0);
        for (int i = 0; i < items.getChildCount(); i++) {
            StringBuilder sb = new StringBuilder();
            for (TextView t : find(items.getChildAt(i), TextView.class))
                sb.append(sb.length() > 0 ? " | " : "").append(t.getText());
            out.add(sb.toString());
        }
        return out;
    }
}
