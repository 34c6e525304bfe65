/*
 * Starts the process and the launcher activity. onCreate builds the process-wide BA once, sets a
 * BALayout as the content view and posts WaitForLayout through the starter helper. WaitForLayout
 * polls until the layout has a size, then calls afterFirstLayout. That method builds the activity
 * BA, runs initializeProcessGlobals, raises activity_create with isFirst and unpauses the
 * activity. The static fields mostCurrent, isFirst and processGlobalsRun are shared by all
 * instances; they keep stale instances from acting and stop per-process work from running twice.
 */
package parents.one.onlineexam;

import androidx.appcompat.app.AppCompatActivity;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;

/**
 * The launcher activity and the app's start. Activity_Create loads "Layout" and opens the Messages
 * screen; notifications open this activity too.
 */
public class main extends AppCompatActivity {
	public static main mostCurrent;
	static boolean afterFirstLayout;
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
public anywheresoftware.b4a.keywords.Common __c = null;
public parents.one.onlineexam.showpushm _showpushm = null;

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		mostCurrent = this;
        // Only the first activity of a process creates processBA, loads the event subs and sets
        // the device scale; later instances reuse them.
        if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "parents.one.onlineexam", "parents.one.onlineexam.main");
			processBA.loadHtSubs(this.getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        }
        // The activity stays paused until the end of afterFirstLayout, after activity_create has
        // run.
        processBA.setActivityPaused(true);
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The first 5 ms poll is posted here only when startFromActivity returns true; wl is also
        // handed to the helper.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);
	}
	/**
	 * Polls every 5ms until the root layout has a non-zero width, then starts the rest of creation.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			// Stops polling once the layout has been handled or when no activity is current.
			if (afterFirstLayout || mostCurrent == null)
				return;
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Pins the layout params to the measured size, so later layout passes keep the size
			// that was first seen.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
        // An instance replaced in mostCurrent while it waited does nothing.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "parents.one.onlineexam", "parents.one.onlineexam.main");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Resets the shared view-id counter before this activity's views are created.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        initializeProcessGlobals();
        BA.LogInfo("** Activity (main) Create " + (isFirst ? "(first time)" : "") + " **");
        // The current isFirst is passed as the firsttime argument, then cleared, so later main
        // instances in the same process get false.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// Checked again after the event, so only the instance still held in mostCurrent is
		// unpaused.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
	}
    public static Class<?> getObject() {
		return main.class;
	}
	/**
	 * Runs the process globals of every module, once per process.
	 */
	public static void initializeProcessGlobals() {
        // The flag is set before the calls, so a module that throws is not run again. Its
        // exception is rethrown unchecked. starter's hook is the one that creates the shared SQL
        // object.
        if (processGlobalsRun)
            return;
        processGlobalsRun = true;
        try {
            main._process_globals();
            starter._process_globals();
            showpushm._process_globals();
            datasource._process_globals();
            firebasemessaging._process_globals();
            statemanager._process_globals();
            dbutils._process_globals();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
	}

public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("Layout",mostCurrent.activityBA);
// Opens the showpushm activity straight after the layout loads.
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,mostCurrent._showpushm.getObject());
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
}
