/*
 * Shows the push messages saved in the local SQLite table pushdata as a scrolling list of cards,
 * and lets the user filter them by sender or message type, delete them all, or change the saved
 * parent phone number. Android lifecycle callbacks are passed on to B4A event subs: onCreate waits
 * until the layout has a size, and then afterFirstLayout builds the activity BA, resets the view
 * globals and raises activity_create and activity_resume. Static fields such as mostCurrent,
 * processBA and _sql1 are shared by every instance in the process, so the static subs reach the
 * live views through mostCurrent. Asynchronous work runs in ResumableSub state machines. Each one
 * returns at a WaitFor or Sleep and is later resumed with that event's parameters.
 */
package parents.one.onlineexam;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.sql.SQL;

import java.lang.ref.WeakReference;

/**
 * Implements B4AActivity so the runtime can call back into it, for example through addMenuItem.
 * The static subs below are the event handlers that processBA raises by name.
 */
public class showpushm extends AppCompatActivity implements B4AActivity{
	/**
	 * Set in onCreate and onResume, and cleared in onPause unless dontPause is true. Every static
	 * sub reads views through it, so those subs need a live, non-paused instance.
	 */
	public static showpushm mostCurrent;
	/**
	 * Guards WaitForLayout so that the create path runs at most once per onCreate. onCreate resets
	 * it to false.
	 */
	static boolean afterFirstLayout;
	/**
	 * Passed as the FirstTime argument of activity_create. It stays true until the first create in
	 * this process completes.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * A weak reference to an instance that paused without finishing. A later onCreate finishes
     * that instance. onDestroy clears the reference.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause logs the event but does not mark the activity paused or clear
     * mostCurrent.
     */
    public static boolean dontPause;
    /**
     * One database handle for the whole process. _process_globals creates it, and activity_create
     * opens it on kvsdata.db only if it is not already initialized, so it survives when the
     * activity is recreated.
     */
    public static SQL _sql1;
public static B4XViewWrapper.XUI _xui;
public anywheresoftware.b4a.keywords.Common __c = null;
public de.amberhome.objects.appcompat.ACToolbarLightWrapper _actoolbarlight1 = null;
public de.amberhome.objects.appcompat.ACActionBar _toolbarhelper = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlcon = null;
public b4a.example3.customlistview _customlistview1 = null;
public anywheresoftware.b4a.keywords.constants.TypefaceWrapper _myfont1 = null;
public anywheresoftware.b4a.objects.PanelWrapper _contentholderpanel = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imgcontent = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblcontent = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbltitle = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmbtxt = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbldate = null;
/**
 * Distinct non-empty SenderName values, collected while _filllistall draws the rows. The teacher
 * filter offers them as its choices.
 */
public anywheresoftware.b4a.objects.collections.List _teacherlist = null;
/**
 * The choices offered by the message-type filter. The chosen list position is turned into a D1
 * value in ResumableSub_ShowFilter.
 */
public anywheresoftware.b4a.objects.collections.List _typelist = null;
public parents.one.onlineexam.main _main = null;
public parents.one.onlineexam.starter _starter = null;
public parents.one.onlineexam.datasource _datasource = null;
public parents.one.onlineexam.firebasemessaging _firebasemessaging = null;
public parents.one.onlineexam.statemanager _statemanager = null;
public parents.one.onlineexam.dbutils _dbutils = null;

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		mostCurrent = this;
        // The process BA and its handler subs are set up only on the first create in this process.
        // Later creates reuse them and instead finish any older instance that is still alive.
        if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "parents.one.onlineexam", "parents.one.onlineexam.showpushm");
			processBA.loadHtSubs(this.getClass());
            // The screen density is recorded once so that BALayout can scale dip values for every
            // later layout.
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
            
        }
        else if (previousOne != null) {
			Activity p = previousOne.get();
            // The p != this check stops an instance from finishing itself when the reference
            // points back to it.
            if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (showpushm).");
				p.finish();
			}
		}
        // The activity stays marked as paused until afterFirstLayout clears the flag, after
        // activity_create has run.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		
        // Drops the weak reference to the previous activity BA until afterFirstLayout registers
        // the new one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The 5 ms polling starts here only when startFromActivity returns true. The same runnable
        // is also handed to startFromActivity.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);
	}
	/**
	 * Re-posts itself every 5 ms until the root layout has a non-zero width. It then pins the
	 * layout params to the measured size and runs afterFirstLayout once. It does nothing if the
	 * activity has gone (mostCurrent is null) or was already laid out.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Builds the per-activity BA, registers it with the process BA, resets view ids and wraps the
	 * activity. It then runs process globals, view globals and activity_create in that order, and
	 * raises activity_resume. The globals must come before activity_create, because that sub loads
	 * layouts into the fields that _globals creates.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		// activityBA is still null before this line, which is why onResume skips posting
		// ResumeMessage during the first create.
		activityBA = new BA(this, layout, processBA, "parents.one.onlineexam", "parents.one.onlineexam.showpushm");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // View ids start again from zero for each new activity BA.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // The SHELL and CREATE events are raised only in shell mode. SHELL is raised only on the
        // first create in the process.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "parents.one.onlineexam.showpushm", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Delegates to the main class's initializeProcessGlobals, found by reflection from the
        // package name.
        initializeProcessGlobals();		
        initializeGlobals();
        BA.LogInfo("** Activity (showpushm) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create can replace or finish this instance. If another instance has become
		// mostCurrent, the resume steps are skipped.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (showpushm) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			try {
				// Asks Android to rebuild the options menu through reflection, now that
				// activity_create has run. Any failure is only printed.
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
	}
	
	/**
	 * Collects items that are added before the menu exists. onCreateOptionsMenu turns them into
	 * real menu entries.
	 */
	@Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new java.util.ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
        super.onCreateOptionsMenu(menu);
        try {
            // The home button is turned on only when an activity_actionbarhomeclick sub exists.
            // onOptionsItemSelected then routes android.R.id.home to it.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that returns true takes over the menu, and the collected items are not added.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
				try {
                    if (bmi.addToBar) {
					android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Each item raises "<eventname>_click" in lower case, with the item title as the
			// sender.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
		
		return true;
	}	 
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    super.onPrepareOptionsMenu(menu);
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
    /**
     * The event is raised only if the sub exists, so an activity without the handler pays nothing.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    public static Class<?> getObject() {
		return showpushm.class;
	}
	/**
	 * Boolean rather than boolean, so that null can mean "not yet looked up". The sub lookup then
	 * happens on the first key event only.
	 */
	private Boolean onKeySubExist = null;
	private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On API 18 and later, Back is handled later through a posted runnable, and true is
			// returned at once. Because of this, the keypress result cannot change what onKeyDown
			// returns for Back.
			if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
				HandleKeyDelayed hkd = new HandleKeyDelayed();
				hkd.kc = keyCode;
				BA.handler.post(hkd);
				return true;
			}
			else {
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		/**
		 * A null or true result from activity_keypress counts as consumed. A false result for Back
		 * finishes the activity. Any other false result returns false, so Android's default key
		 * handling runs.
		 */
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) {
				finish();
				return true;
			}
            return false;
		}
		
	}
    @Override
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			// As with keypress, a missing (null) or true result consumes the key, and only an
			// explicit false falls through to super.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent, so later getIntent calls see it instead of the one that started
		// the activity.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // _activity is null until afterFirstLayout has run, so a pause during the first layout
        // raises no event.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		// Any open message box is dismissed before activity_pause is raised.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (showpushm) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (showpushm) Pause event (activity is not paused). **");
        if (showpushm.mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // With dontPause set, activity_pause is still raised, but the process BA stays unpaused
        // and mostCurrent is kept.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // Only an activity that is not finishing is remembered. The next onCreate can then finish
        // it if it is still alive.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// Posting the resume instead of raising it here lets onResume return first.
        	// ResumeMessage then drops the event if another instance became current in the
        	// meantime.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds the activity only weakly. run raises activity_resume only while that same activity is
     * still mostCurrent.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (showpushm) Resume **");
		    if (mostCurrent != null)
                processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
		// Passes the result to the process BA first, then runs the hook. The hook gets only the
		// request and result codes, not the data intent.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    /**
     * Raises activity_permissionresult once for each permission, with the permission name and
     * whether it was granted. For example, a granted POST_NOTIFICATIONS gives
     * ("android.permission.POST_NOTIFICATIONS", true), which is what the wait in
     * ResumableSub_CheckAndRequestNotificationPermission reads as result[0] and result[1].
     */
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            Object[] o;
            if (grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED)
                o = new Object[] {permissions[i], true};
            else
                o = new Object[] {permissions[i], false};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }
	/**
	 * Any reflection failure is wrapped in a RuntimeException. This stops activity creation,
	 * because afterFirstLayout does not catch it.
	 */
	public static void initializeProcessGlobals() {
		 
    try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[])null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
	
       
	}

/**
 * Builds the screen. It loads the toolbar layout, opens the database if needed, sets an Arabic or
 * English title from datasource._langstr, and puts pnlcon below the toolbar. It then loads the
 * card icon and either asks for the phone number or subscribes to it. Finally it fills the list
 * and checks the notification permission.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("Bar1",mostCurrent.activityBA);
if (anywheresoftware.b4a.keywords.Common.Not(_sql1.IsInitialized())) { 
_sql1.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"kvsdata.db",anywheresoftware.b4a.keywords.Common.False);
 };
mostCurrent._toolbarhelper.Initialize(mostCurrent.activityBA);
mostCurrent._toolbarhelper.setShowUpIndicator(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._actoolbarlight1.InitMenuListener();
if ((mostCurrent._datasource._langstr).equals("ar")) { 
mostCurrent._actoolbarlight1.setTitle(BA.ObjectToCharSequence("الرسائل"));
 }else {
mostCurrent._actoolbarlight1.setTitle(BA.ObjectToCharSequence("Messages"));
 };
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._pnlcon.IsInitialized())) { 
mostCurrent._pnlcon.Initialize(mostCurrent.activityBA,"");};
mostCurrent._pnlcon.RemoveView();
// The content panel starts at the toolbar's bottom edge and fills the rest of the screen. For
// example, a 56 px toolbar on a 1000 px tall screen gives top 56 and height 944.
mostCurrent._activity.AddView(mostCurrent._pnlcon.getObject(),0,mostCurrent._actoolbarlight1.getHeight(),anywheresoftware.b4a.keywords.Common.PerXToCurrent(100,mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent(100,mostCurrent.activityBA)-mostCurrent._actoolbarlight1.getHeight());
mostCurrent._pnlcon.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._pnlcon.LoadLayout("2",mostCurrent.activityBA);
// The typeface is loaded from assets but is not applied anywhere else in this activity.
mostCurrent._myfont1 = anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.constants.TypefaceWrapper(), anywheresoftware.b4a.keywords.constants.TypefaceWrapper.LoadFromAssets("droidnaskh-bold.ttf"));
mostCurrent._teacherlist.Initialize();
mostCurrent._teacherlist.Clear();
mostCurrent._typelist.Initialize();
mostCurrent._typelist.Clear();
// The type filter offers exactly these two entries, in this order. Position 0 becomes D1 value 1
// and position 1 becomes D1 value 2 in ResumableSub_ShowFilter.
mostCurrent._typelist.Add("رسائل");
mostCurrent._typelist.Add("نتيجة امتحان اونلاين");
// The one icon that _fillitem shows on every card.
mostCurrent._bmbtxt.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"micon4.png");
// The default "" means no phone number has been saved yet. In that case the user is asked for one,
// and the dialog subscribes to it.
if ((mostCurrent._statemanager._getsetting2(mostCurrent.activityBA,"ParentPhone","")).equals("")) { 
_askforphone();
 }else {
// CallSubDelayed2 queues the call to the firebasemessaging module instead of running it inline.
// The saved phone number is passed as the topic string.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,mostCurrent._firebasemessaging.getObject(),"SubscribeToMeOnlyStr",mostCurrent._statemanager._getsetting2(mostCurrent.activityBA,"ParentPhone",""));
 };
// Every device also subscribes to the shared AllParents topic, whether or not a phone number is
// saved.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,mostCurrent._firebasemessaging.getObject(),"SubscribeToMeOnlyStr","AllParents");
_filllistall();
_checkpermission();
return "";
}
/**
 * Adds four always-visible toolbar actions with icons from assets. The click handler dispatches on
 * the titles, so each title here must match a string in
 * ResumableSub_ACToolBarLight1_MenuItemClick, while the group and item ids play no part.
 */
public static String  _activity_createmenu(de.amberhome.objects.appcompat.ACMenuWrapper _options) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("61835009","Activity_CreateMenu",0);
_options.Clear();
mostCurrent._actoolbarlight1.getMenu().Add(1,1,BA.ObjectToCharSequence("ShowALL"),anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"mesg1.png").getObject()).setShowAsAction(de.amberhome.objects.appcompat.ACMenuItemWrapper.SHOW_AS_ACTION_ALWAYS);
mostCurrent._actoolbarlight1.getMenu().Add(0,0,BA.ObjectToCharSequence("Filter"),anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"filter64.png").getObject()).setShowAsAction(de.amberhome.objects.appcompat.ACMenuItemWrapper.SHOW_AS_ACTION_ALWAYS);
mostCurrent._actoolbarlight1.getMenu().Add(0,0,BA.ObjectToCharSequence("ChangeNo"),anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"telephone.png").getObject()).setShowAsAction(de.amberhome.objects.appcompat.ACMenuItemWrapper.SHOW_AS_ACTION_ALWAYS);
mostCurrent._actoolbarlight1.getMenu().Add(0,0,BA.ObjectToCharSequence("Delete"),anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"delete.png").getObject()).setShowAsAction(de.amberhome.objects.appcompat.ACMenuItemWrapper.SHOW_AS_ACTION_ALWAYS);
return "";
}
public static void  _actoolbarlight1_menuitemclick(de.amberhome.objects.appcompat.ACMenuItemWrapper _item) throws Exception{
// The parent passed is null. The state machine reaches the views through the static mostCurrent
// instead.
ResumableSub_ACToolBarLight1_MenuItemClick rsub = new ResumableSub_ACToolBarLight1_MenuItemClick(null,_item);
rsub.resume(processBA, null);
}
/**
 * A resumable click handler. The first resume call runs it from state 0. It returns at each
 * WaitFor or Sleep after setting the state to continue from, and the runtime calls resume again
 * with that event's parameters in result. State -1 means the handler is finished.
 */
public static class ResumableSub_ACToolBarLight1_MenuItemClick extends BA.ResumableSub {
public ResumableSub_ACToolBarLight1_MenuItemClick(parents.one.onlineexam.showpushm parent,de.amberhome.objects.appcompat.ACMenuItemWrapper _item) {
this.parent = parent;
this._item = _item;
}
parents.one.onlineexam.showpushm parent;
de.amberhome.objects.appcompat.ACMenuItemWrapper _item;
String _tm = "";
int _result = 0;
Object _batchresult = null;
boolean _success = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.LogImpl("61966081",("Clicked: "+_item.getTitle()),0);
if (true) break;

case 1:
// dispatch on the clicked menu title
this.state = 20;
// switchObjectToInt gives the title's position in the list, or no match. For example, "Filter"
// gives 1 and leads to state 5. An unknown title matches no case, so the state stays 20 and the
// handler ends.
switch (BA.switchObjectToInt(_item.getTitle(),"ShowALL","Filter","ChangeNo","Delete")) {
case 0: {
this.state = 3;
if (true) break;
}
case 1: {
this.state = 5;
if (true) break;
}
case 2: {
this.state = 7;
if (true) break;
}
case 3: {
this.state = 9;
if (true) break;
}
}
if (true) break;

case 3:
this.state = 20;
_filllistall();
 if (true) break;

case 5:
this.state = 20;
_showfilter();
 if (true) break;

case 7:
this.state = 20;
_askforphone();
 if (true) break;

case 9:
this.state = 10;
_tm = "الغاء الرسائل";
// Opens a non-blocking Yes/Cancel box. Setting the state to 21 before returning makes the
// msgbox_result event resume at the line that reads the chosen button.
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("هل ترغب في الغاء كل الرسائل"),BA.ObjectToCharSequence(_tm),"Yes","Cancel","",anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), anywheresoftware.b4a.keywords.Common.Null),processBA,anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 21;
return;
case 21:
this.state = 10;
_result = (Integer) result[0];
;
if (true) break;

case 10:
this.state = 19;
// Only the positive button goes on to delete. Cancel or dismissal skips to state 19 and ends.
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 13;
// Every row of pushdata is queued for deletion as one batch. The wait is tied to this batch's
// sender object, and result[0] then holds its success flag.
_sql1.AddNonQueryToBatch("DELETE FROM pushdata",anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), anywheresoftware.b4a.keywords.Common.Null));
_batchresult = _sql1.ExecNonQueryBatch(processBA,"SQL");
anywheresoftware.b4a.keywords.Common.WaitFor("sql_nonquerycomplete", processBA, this, _batchresult);
this.state = 22;
return;
case 22:
this.state = 13;
_success = (Boolean) result[0];
;
if (true) break;

case 13:
this.state = 18;
if (_success) { 
this.state = 15;
}else {
this.state = 17;
}if (true) break;

case 15:
this.state = 18;
// Waits 100 ms before reloading. _filllistall then finds zero rows and shows its "no saved
// messages" box.
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,100);
this.state = 23;
return;
case 23:
this.state = 18;
;
_filllistall();
 if (true) break;

case 17:
this.state = 18;
// A failed delete shows an Arabic error box, and the list is left as it was.
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("تعذر الالغاء"),BA.ObjectToCharSequence("خطأ"),processBA);
 if (true) break;

case 18:
this.state = 19;
;
 if (true) break;

case 19:
this.state = 20;
;
 if (true) break;

case 20:
this.state = -1;
;
if (true) break;
}
}
}
}
/**
 * The toolbar's navigation (up) icon closes the activity.
 */
public static String  _actoolbarlight1_navigationitemclick() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("61900545","ACToolBarLight1_NavigationItemClick",0);
mostCurrent._activity.Finish();
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static void  _activity_permissionresult(String _permission,boolean _result) throws Exception{
}
public static String  _activity_resume() throws Exception{
return "";
}
/**
 * Shows a blocking input dialog filled with the saved phone number and a phone keyboard. An empty
 * or invalid entry shows a toast and asks again, and so does a cancel. So the sub returns only
 * after a valid number is saved, and each retry is a nested call.
 */
public static String  _askforphone() throws Exception{
anywheresoftware.b4a.agraham.dialogs.InputDialog _id = null;
int _result = 0;
_id = new anywheresoftware.b4a.agraham.dialogs.InputDialog();
_id.setInput(mostCurrent._statemanager._getsetting2(mostCurrent.activityBA,"ParentPhone",""));
_id.setInputType(android.text.InputType.TYPE_CLASS_PHONE);
_result = _id.Show("من فضلك قم بأدخال رقم الهاتف المسجل لدي المدرس","حفظ الرقم","موافق","الغاء","",mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"question.png").getObject());
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
if ((_id.getInput()).equals("")) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("لابد من ادخال رقم"),anywheresoftware.b4a.keywords.Common.False);
_askforphone();
return "";
 };
// _checkphone accepts 11 digits: "01", then a digit from 0 to 5, then eight more. For example,
// "01012345678" passes and "01612345678" fails on its third digit.
if (_checkphone(_id.getInput())==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("الرقم غير صحيح"),anywheresoftware.b4a.keywords.Common.False);
_askforphone();
return "";
 };
// The setting is saved to storage straight after it is set, and only then is the new topic
// subscribed.
mostCurrent._statemanager._setsetting(mostCurrent.activityBA,"ParentPhone",_id.getInput());
mostCurrent._statemanager._savesettings(mostCurrent.activityBA);
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,mostCurrent._firebasemessaging.getObject(),"SubscribeToMeOnlyStr",_id.getInput());
 }else {
_askforphone();
 };
return "";
}
/**
 * Returns a resumable result of true when notifications can be shown, false otherwise. The wait in
 * CheckPermission depends on this.
 */
public static anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _checkandrequestnotificationpermission() throws Exception{
// Runs the state machine until its first return and hands back a wrapper. A caller waits on the
// wrapper's "complete" event to get the boolean result.
ResumableSub_CheckAndRequestNotificationPermission rsub = new ResumableSub_CheckAndRequestNotificationPermission(null);
rsub.resume(processBA, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
/**
 * Returns true straight away when the device runs below API 33, when the app targets below API 33,
 * or when notifications are already on. Otherwise it requests POST_NOTIFICATIONS and returns the
 * user's answer. Any exception returns false.
 */
public static class ResumableSub_CheckAndRequestNotificationPermission extends BA.ResumableSub {
public ResumableSub_CheckAndRequestNotificationPermission(parents.one.onlineexam.showpushm parent) {
this.parent = parent;
}
parents.one.onlineexam.showpushm parent;
anywheresoftware.b4a.phone.Phone _p = null;
anywheresoftware.b4j.object.JavaObject _ctxt = null;
int _targetsdkversion = 0;
anywheresoftware.b4j.object.JavaObject _notificationsmanager = null;
boolean _notificationsenabled = false;
anywheresoftware.b4a.objects.RuntimePermissions _rp = null;
String _permission = "";
boolean _result = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {

        switch (state) {
            case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
if (true) break;

case 1:
// errors from here on are handled in state 23
this.state = 24;
// From here on, any exception moves the machine to state 23 through the catch block in resume.
this.catchState = 23;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 23;
_p = new anywheresoftware.b4a.phone.Phone();
anywheresoftware.b4a.keywords.Common.LogImpl("62097156",BA.NumberToString(_p.getSdkVersion()),0);
if (true) break;

case 4:
this.state = 9;
// POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU), so older devices report
// true without asking.
if (_p.getSdkVersion()<android.os.Build.VERSION_CODES.TIRAMISU) { 
this.state = 6;
;}
if (true) break;

case 6:
this.state = 9;
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, anywheresoftware.b4a.keywords.Common.True);
return;

case 9:
this.state = 10;
_ctxt = new anywheresoftware.b4j.object.JavaObject();
_ctxt.InitializeContext(processBA);
// Reads targetSdkVersion from ApplicationInfo by reflection. An app that targets below 33 is not
// required to request the permission, so it also gets true.
_targetsdkversion = (int) (BA.ObjectToNumber(_ctxt.RunMethodJO("getApplicationInfo",(Object[])(anywheresoftware.b4a.keywords.Common.Null)).GetField("targetSdkVersion")));
anywheresoftware.b4a.keywords.Common.LogImpl("62097161",BA.NumberToString(_targetsdkversion),0);
if (true) break;

case 10:
this.state = 15;
if (_targetsdkversion<android.os.Build.VERSION_CODES.TIRAMISU) { 
this.state = 12;
;}
if (true) break;

case 12:
this.state = 15;
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, anywheresoftware.b4a.keywords.Common.True);
return;

case 15:
this.state = 16;
_notificationsmanager = anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _ctxt.RunMethod("getSystemService",new Object[]{"notification"}));
// Asks the system NotificationManager whether notifications are on. If they are, no request is
// needed.
_notificationsenabled = BA.ObjectToBoolean(_notificationsmanager.RunMethod("areNotificationsEnabled",(Object[])(anywheresoftware.b4a.keywords.Common.Null)));
if (true) break;

case 16:
this.state = 21;
if (_notificationsenabled==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 18;
;}
if (true) break;

case 18:
this.state = 21;
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, anywheresoftware.b4a.keywords.Common.True);
return;

case 21:
this.state = 24;
;
_rp = new anywheresoftware.b4a.objects.RuntimePermissions();
// Requests the permission and waits for the activity_permissionresult event, which
// onRequestPermissionsResult raises with the name and the granted flag.
_rp.CheckAndRequest(processBA,"android.permission.POST_NOTIFICATIONS");
anywheresoftware.b4a.keywords.Common.WaitFor("activity_permissionresult", processBA, this, null);
this.state = 25;
return;
case 25:
this.state = 24;
_permission = (String) result[0];
_result = (Boolean) result[1];
;
anywheresoftware.b4a.keywords.Common.LogImpl("62097169",_permission+": "+BA.ObjectToString(_result),0);
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, _result);
return;

case 23:
this.state = 24;
this.catchState = 0;
// Logs the recorded exception and reports false, so the caller treats the failure as "no
// permission".
anywheresoftware.b4a.keywords.Common.LogImpl("62097172",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, anywheresoftware.b4a.keywords.Common.False);
return;

case 24:
this.state = -1;
this.catchState = 0;
;
if (true) break;
}
        }
        catch (Exception e) {
            // A catchState of 0 means no handler is active, so the exception is rethrown.
            // Otherwise the machine jumps to the handler state and records the exception for
            // LastException.
            if (catchState == 0)
                throw e;
            this.state = catchState;
            processBA.setLastException(e);
        }
}
}
}
/**
 * Starts the permission check without blocking. Its result arrives later through the state machine
 * below.
 */
public static void  _checkpermission() throws Exception{
ResumableSub_CheckPermission rsub = new ResumableSub_CheckPermission(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_CheckPermission extends BA.ResumableSub {
public ResumableSub_CheckPermission(parents.one.onlineexam.showpushm parent) {
this.parent = parent;
}
parents.one.onlineexam.showpushm parent;
boolean _haspermission = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// Waits on the "complete" event of the wrapper returned by the check. result[0] then holds the
// boolean that the check returned.
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, _checkandrequestnotificationpermission());
this.state = 5;
return;
case 5:
this.state = 1;
_haspermission = (Boolean) result[0];
;
if (true) break;

case 1:
this.state = 4;
// Without permission, the user only sees a long toast (in Arabic) saying that messages cannot be
// received. Nothing else changes.
if (_haspermission==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
anywheresoftware.b4a.keywords.Common.LogImpl("69568259","no permission",0);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("لايمكنك استقبال الرسائل بدون السماح بذلك"),anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 4:
this.state = -1;
;
if (true) break;
}
}
}
}
public static boolean  _checkphone(String _phone) throws Exception{
return anywheresoftware.b4a.keywords.Regex.Matcher("^01[0-5]\\d{8}$",_phone).Find();
}
/**
 * Tries text sizes 15 to 20 in turn. At the first size whose measured text height reaches the
 * label height, it steps back 3 and stops. For example, if the text fits at 15–17 and overflows at
 * 18, the size becomes 15. If it overflows already at 15, the size becomes 12. If it never
 * overflows, the size stays 20. Exceptions are stored as the last exception rather than thrown.
 */
public static String  _checkmyfontsize(anywheresoftware.b4a.objects.LabelWrapper _lbl) throws Exception{
try {
anywheresoftware.b4a.objects.StringUtils _su = new anywheresoftware.b4a.objects.StringUtils();
int _height = _lbl.getHeight();
for (int _size = 15; _size <= 20; _size++) {
_lbl.setTextSize(_size);
if (_su.MeasureMultilineTextHeight(_lbl.getObject(),BA.ObjectToCharSequence(_lbl.getText()))>=_height) {
// text no longer fits: step back a few sizes
_size = _size-3;
_lbl.setTextSize(_size);
return "";
}
}
return "";
} catch (Exception e) {
processBA.setLastException(e);
}
return "";
}
/**
 * The value is the map that _fillitem stored with the card. An uninitialized map ends the handler,
 * and otherwise only the title is logged.
 */
public static String  _customlistview1_itemclick(int _index,Object _value) throws Exception{
anywheresoftware.b4a.objects.collections.Map _itemdata = null;
anywheresoftware.b4a.keywords.Common.LogImpl("61572865","ItemClick :"+BA.NumberToString(_index),0);
_itemdata = anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), _value);
if (_itemdata.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
return "";};
anywheresoftware.b4a.keywords.Common.LogImpl("61572868",BA.ObjectToString(_itemdata.Get("title")),0);
return "";
}
/**
 * Builds one card for the list. Loading "carditem" points the mostCurrent view fields at this
 * card's views, so all sizing must happen before the next card loads. For example, with a 40 dip
 * image, a title measuring 30 and content measuring 60: the title height is 40, the content top is
 * 44 with height 66, and the date top is 114.
 */
public static String  _fillitem(String _title,String _txt,anywheresoftware.b4a.objects.collections.Map _adata,int _actionid,long _tick) throws Exception{
anywheresoftware.b4a.objects.StringUtils _su = null;
anywheresoftware.b4a.objects.B4XViewWrapper _p2 = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _cd = null;
_su = new anywheresoftware.b4a.objects.StringUtils();
_p2 = _xui.CreatePanel(processBA,"");
_p2.SetLayoutAnimated(0,0,0,mostCurrent._customlistview1._asview().getWidth(),mostCurrent._customlistview1._asview().getHeight());
_p2.LoadLayout("carditem",mostCurrent.activityBA);
_cd = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
// A white background with 5 dip rounded corners and a 1 dip black border.
_cd.Initialize2(anywheresoftware.b4a.keywords.Common.Colors.White,anywheresoftware.b4a.keywords.Common.DipToCurrent(5),anywheresoftware.b4a.keywords.Common.DipToCurrent(1),anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._contentholderpanel.setBackground(_cd.getObject());
mostCurrent._lbltitle.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._lblcontent.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._lbldate.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Blue);
_p2.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
mostCurrent._lbltitle.setText(BA.ObjectToCharSequence(_title));
// The title is at least as tall as the icon, so a one-line title still lines up with the image.
mostCurrent._lbltitle.setHeight((int) (anywheresoftware.b4a.keywords.Common.Max(mostCurrent._imgcontent.getHeight(),_su.MeasureMultilineTextHeight(mostCurrent._lbltitle.getObject(),BA.ObjectToCharSequence(mostCurrent._lbltitle.getText())))));
mostCurrent._lblcontent.setTop(mostCurrent._lbltitle.getTop()+mostCurrent._lbltitle.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent(4));
mostCurrent._lblcontent.setText(BA.ObjectToCharSequence(_txt));
mostCurrent._lblcontent.setHeight(_su.MeasureMultilineTextHeight(mostCurrent._lblcontent.getObject(),BA.ObjectToCharSequence(mostCurrent._lblcontent.getText()))+anywheresoftware.b4a.keywords.Common.DipToCurrent(6));
mostCurrent._lbldate.setTop(mostCurrent._lblcontent.getTop()+mostCurrent._lblcontent.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent(4));
// The tick is shown as the device's date format, a space, then its time format.
mostCurrent._lbldate.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.DateTime.Date(_tick)+" "+anywheresoftware.b4a.keywords.DateTime.Time(_tick)));
// Arabic text is right-aligned. Any other language is left-aligned.
if ((mostCurrent._datasource._langstr).equals("ar")) { 
mostCurrent._lbltitle.setGravity(anywheresoftware.b4a.keywords.Bit.Or(android.view.Gravity.RIGHT,android.view.Gravity.CENTER_VERTICAL));
mostCurrent._lblcontent.setGravity(anywheresoftware.b4a.keywords.Bit.Or(android.view.Gravity.RIGHT,android.view.Gravity.CENTER_VERTICAL));
mostCurrent._lbldate.setGravity(anywheresoftware.b4a.keywords.Bit.Or(android.view.Gravity.RIGHT,android.view.Gravity.CENTER_VERTICAL));
 }else {
mostCurrent._lbltitle.setGravity(anywheresoftware.b4a.keywords.Bit.Or(android.view.Gravity.LEFT,android.view.Gravity.CENTER_VERTICAL));
mostCurrent._lblcontent.setGravity(anywheresoftware.b4a.keywords.Bit.Or(android.view.Gravity.LEFT,android.view.Gravity.CENTER_VERTICAL));
mostCurrent._lbldate.setGravity(anywheresoftware.b4a.keywords.Bit.Or(android.view.Gravity.LEFT,android.view.Gravity.CENTER_VERTICAL));
 };
mostCurrent._imgcontent.setBitmap(mostCurrent._bmbtxt.getObject());
mostCurrent._contentholderpanel.setLeft(anywheresoftware.b4a.keywords.Common.DipToCurrent(5));
// The holder is inset 5 dip on each side, and the outer panel adds 10 dip of height, which spaces
// the cards apart.
mostCurrent._contentholderpanel.setWidth(mostCurrent._customlistview1._asview().getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent(10));
mostCurrent._contentholderpanel.setHeight(mostCurrent._lbldate.getTop()+mostCurrent._lbldate.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent(2));
_p2.setHeight(mostCurrent._contentholderpanel.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent(10));
// The map passed here comes back as the value in _customlistview1_itemclick.
mostCurrent._customlistview1._add(_p2,_adata.getObject());
return "";
}
/**
 * Lists only rows whose D1 action id is 2, 3, 4 or 5.
 */
public static void  _filllist() throws Exception{
ResumableSub_FillList rsub = new ResumableSub_FillList(null);
rsub.resume(processBA, null);
}
/**
 * Shares its structure with the other list fillers. It clears the list, queries every row newest
 * first by id, and walks the cursor by position, turning each mapdata string into a map.
 */
public static class ResumableSub_FillList extends BA.ResumableSub {
public ResumableSub_FillList(parents.one.onlineexam.showpushm parent) {
this.parent = parent;
}
parents.one.onlineexam.showpushm parent;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor = null;
int _result = 0;
int _i = 0;
anywheresoftware.b4a.objects.collections.Map _m = null;
int _actionid = 0;
int step10;
int limit10;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
mostCurrent._customlistview1._clear();
_cursor = anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sql1.ExecQuery("SELECT * FROM pushdata ORDER BY id DESC"));
if (true) break;

case 1:
this.state = 4;
// With no rows, it shows an Arabic "no saved messages" box, waits for it, closes the cursor and
// finishes the activity.
if (_cursor.getRowCount()<1) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("لاتوجد رسائل محفوظة"),BA.ObjectToCharSequence("عرض الرسائل"),processBA);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 16;
return;
case 16:
this.state = 4;
_result = (Integer) result[0];
;
_cursor.Close();
parent.mostCurrent._activity.Finish();
 if (true) break;

case 4:
// loop over all rows
this.state = 15;
step10 = 1;
// A counted loop spread over states. State 17 tests the bound and state 18 adds the step. For
// example, with 3 rows, _i takes the values 0, 1 and 2, then 3 exceeds the limit of 2, so state 15
// closes the cursor.
limit10 = _cursor.getRowCount()-1;
_i = 0;
this.state = 17;
if (true) break;

case 17:
this.state = 15;
if (step10 > 0 && _i <= limit10 || step10 < 0 && _i >= limit10) this.state = 6;
if (true) break;

case 18:
this.state = 17;
_i = _i + step10;
if (true) break;

case 6:
this.state = 7;
_cursor.setPosition(_i);
_m = parent.mostCurrent._datasource._convertstringtomap(parent.mostCurrent.activityBA,_cursor.GetString("mapdata"));
if (true) break;

case 7:
this.state = 14;
// Rows whose map is not initialized are skipped without a card.
if (_m.IsInitialized()) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
_actionid = (int) (BA.ObjectToNumber(_m.Get("D1")));
if (true) break;

case 10:
this.state = 13;
// D1 holds the message's action id. Any value other than 2 to 5 is skipped.
if (_actionid==2 || _actionid==3 || _actionid==4 || _actionid==5) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 13;
_fillitem(BA.ObjectToString(_m.Get("title")),BA.ObjectToString(_m.Get("body")),_m,_actionid,_cursor.GetLong("tick"));
 if (true) break;

case 13:
this.state = 14;
;
 if (true) break;

case 14:
this.state = 18;
;
 if (true) break;

case 15:
this.state = -1;
;
_cursor.Close();
if (true) break;
}
}
}
}
/**
 * Lists only rows whose SenderName equals the given name exactly, which is case-sensitive. Rows
 * without a SenderName key are skipped.
 */
public static void  _filllist_teacher(String _tname) throws Exception{
ResumableSub_FillList_Teacher rsub = new ResumableSub_FillList_Teacher(null,_tname);
rsub.resume(processBA, null);
}
public static class ResumableSub_FillList_Teacher extends BA.ResumableSub {
public ResumableSub_FillList_Teacher(parents.one.onlineexam.showpushm parent,String _tname) {
this.parent = parent;
this._tname = _tname;
}
parents.one.onlineexam.showpushm parent;
String _tname;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor = null;
int _result = 0;
int _i = 0;
anywheresoftware.b4a.objects.collections.Map _m = null;
int _actionid = 0;
int step10;
int limit10;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
mostCurrent._customlistview1._clear();
_cursor = anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sql1.ExecQuery("SELECT * FROM pushdata Order BY id DESC"));
if (true) break;

case 1:
this.state = 4;
if (_cursor.getRowCount()<1) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("لاتوجد رسائل محفوظة"),BA.ObjectToCharSequence("عرض الرسائل"),processBA);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 20;
return;
case 20:
this.state = 4;
_result = (Integer) result[0];
;
_cursor.Close();
parent.mostCurrent._activity.Finish();
 if (true) break;

case 4:
// loop over all rows
this.state = 19;
step10 = 1;
limit10 = _cursor.getRowCount()-1;
_i = 0;
this.state = 21;
if (true) break;

case 21:
this.state = 19;
if (step10 > 0 && _i <= limit10 || step10 < 0 && _i >= limit10) this.state = 6;
if (true) break;

case 22:
this.state = 21;
_i = _i + step10;
if (true) break;

case 6:
this.state = 7;
_cursor.setPosition(_i);
_m = parent.mostCurrent._datasource._convertstringtomap(parent.mostCurrent.activityBA,_cursor.GetString("mapdata"));
if (true) break;

case 7:
this.state = 18;
if (_m.IsInitialized()) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
if (true) break;

case 10:
this.state = 17;
if ((_m.ContainsKey("SenderName"))) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 13;
if (true) break;

case 13:
this.state = 16;
if ((_tname).equals(BA.ObjectToString(_m.Get("SenderName")))) { 
this.state = 15;
}if (true) break;

case 15:
this.state = 16;
_actionid = (int) (BA.ObjectToNumber(_m.Get("D1")));
_fillitem(BA.ObjectToString(_m.Get("title")),BA.ObjectToString(_m.Get("body")),_m,_actionid,_cursor.GetLong("tick"));
 if (true) break;

case 16:
this.state = 17;
;
 if (true) break;

case 17:
this.state = 18;
;
 if (true) break;

case 18:
this.state = 22;
;
 if (true) break;

case 19:
this.state = -1;
;
_cursor.Close();
if (true) break;
}
}
}
}
/**
 * Lists only rows whose D1 value equals the given type id. Rows without a D1 key are skipped.
 */
public static void  _filllist_type(int _typeid) throws Exception{
ResumableSub_FillList_Type rsub = new ResumableSub_FillList_Type(null,_typeid);
rsub.resume(processBA, null);
}
public static class ResumableSub_FillList_Type extends BA.ResumableSub {
public ResumableSub_FillList_Type(parents.one.onlineexam.showpushm parent,int _typeid) {
this.parent = parent;
this._typeid = _typeid;
}
parents.one.onlineexam.showpushm parent;
int _typeid;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor = null;
int _result = 0;
int _i = 0;
anywheresoftware.b4a.objects.collections.Map _m = null;
int _actionid = 0;
int step10;
int limit10;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
mostCurrent._customlistview1._clear();
_cursor = anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sql1.ExecQuery("SELECT * FROM pushdata Order BY id DESC"));
if (true) break;

case 1:
this.state = 4;
if (_cursor.getRowCount()<1) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("لاتوجد رسائل محفوظة"),BA.ObjectToCharSequence("عرض الرسائل"),processBA);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 20;
return;
case 20:
this.state = 4;
_result = (Integer) result[0];
;
_cursor.Close();
parent.mostCurrent._activity.Finish();
 if (true) break;

case 4:
// loop over all rows
this.state = 19;
step10 = 1;
limit10 = _cursor.getRowCount()-1;
_i = 0;
this.state = 21;
if (true) break;

case 21:
this.state = 19;
if (step10 > 0 && _i <= limit10 || step10 < 0 && _i >= limit10) this.state = 6;
if (true) break;

case 22:
this.state = 21;
_i = _i + step10;
if (true) break;

case 6:
this.state = 7;
_cursor.setPosition(_i);
_m = parent.mostCurrent._datasource._convertstringtomap(parent.mostCurrent.activityBA,_cursor.GetString("mapdata"));
if (true) break;

case 7:
this.state = 18;
if (_m.IsInitialized()) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
if (true) break;

case 10:
this.state = 17;
if ((_m.ContainsKey("D1"))) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 13;
_actionid = (int) (BA.ObjectToNumber(_m.Get("D1")));
 if (true) break;

case 13:
this.state = 16;
if (_actionid==_typeid) { 
this.state = 15;
}if (true) break;

case 15:
this.state = 16;
_fillitem(BA.ObjectToString(_m.Get("title")),BA.ObjectToString(_m.Get("body")),_m,_actionid,_cursor.GetLong("tick"));
 if (true) break;

case 16:
this.state = 17;
;
 if (true) break;

case 17:
this.state = 18;
;
 if (true) break;

case 18:
this.state = 22;
;
 if (true) break;

case 19:
this.state = -1;
;
_cursor.Close();
if (true) break;
}
}
}
}
/**
 * Draws a card for every row and passes action id 0. Unlike the filtered fillers, an empty table
 * shows the box and stops without closing the activity.
 */
public static void  _filllistall() throws Exception{
ResumableSub_FillListAll rsub = new ResumableSub_FillListAll(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_FillListAll extends BA.ResumableSub {
public ResumableSub_FillListAll(parents.one.onlineexam.showpushm parent) {
this.parent = parent;
}
parents.one.onlineexam.showpushm parent;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor = null;
int _result = 0;
int _i = 0;
anywheresoftware.b4a.objects.collections.Map _m = null;
int step10;
int limit10;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
mostCurrent._customlistview1._clear();
_cursor = anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sql1.ExecQuery("SELECT * FROM pushdata Order BY id DESC"));
if (true) break;

case 1:
this.state = 4;
if (_cursor.getRowCount()<1) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("لاتوجد رسائل محفوظة"),BA.ObjectToCharSequence("عرض الرسائل"),processBA);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 20;
return;
case 20:
this.state = 4;
_result = (Integer) result[0];
;
_cursor.Close();
return;

case 4:
// loop over all rows
this.state = 19;
step10 = 1;
limit10 = _cursor.getRowCount()-1;
_i = 0;
this.state = 21;
if (true) break;

case 21:
this.state = 19;
if (step10 > 0 && _i <= limit10 || step10 < 0 && _i >= limit10) this.state = 6;
if (true) break;

case 22:
this.state = 21;
_i = _i + step10;
if (true) break;

case 6:
this.state = 7;
_cursor.setPosition(_i);
_m = parent.mostCurrent._datasource._convertstringtomap(parent.mostCurrent.activityBA,_cursor.GetString("mapdata"));
if (true) break;

case 7:
this.state = 18;
// A row without a sender still gets a card in state 18. It just adds nothing to teacherlist.
if ((_m.ContainsKey("SenderName"))) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
;
if (true) break;

case 10:
this.state = 17;
if ((_m.Get("SenderName")).equals("") == false) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 13;
if (true) break;

case 13:
// collect each sender name once for the teacher filter
this.state = 16;
// teacherlist is not cleared here, so this IndexOf check is what stops repeated reloads from
// adding duplicate names.
if (parent.mostCurrent._teacherlist.IndexOf(_m.Get("SenderName"))==-1) { 
this.state = 15;
}if (true) break;

case 15:
this.state = 16;
parent.mostCurrent._teacherlist.Add(_m.Get("SenderName"));
 if (true) break;

case 16:
this.state = 17;
;
 if (true) break;

case 17:
this.state = 18;
;
 if (true) break;

case 18:
this.state = 22;
;
_fillitem(BA.ObjectToString(_m.Get("title")),BA.ObjectToString(_m.Get("body")),_m,0,_cursor.GetLong("tick"));
 if (true) break;

case 19:
this.state = -1;
;
_cursor.Close();
if (true) break;
}
}
}
}
/**
 * Creates fresh, empty wrappers for each activity instance. The "globals" event runs this before
 * activity_create, whose LoadLayout calls then fill these fields.
 */
public static String  _globals() throws Exception{
mostCurrent._actoolbarlight1 = new de.amberhome.objects.appcompat.ACToolbarLightWrapper();
mostCurrent._toolbarhelper = new de.amberhome.objects.appcompat.ACActionBar();
mostCurrent._pnlcon = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._customlistview1 = new b4a.example3.customlistview();
mostCurrent._myfont1 = new anywheresoftware.b4a.keywords.constants.TypefaceWrapper();
mostCurrent._contentholderpanel = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._imgcontent = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._lblcontent = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbltitle = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._bmbtxt = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
mostCurrent._lbldate = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._teacherlist = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._typelist = new anywheresoftware.b4a.objects.collections.List();
return "";
}
/**
 * Runs once per process. _sql1 is only created here and is opened later in activity_create.
 */
public static String  _process_globals() throws Exception{
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
_sql1 = new anywheresoftware.b4a.sql.SQL();
return "";
}
public static void  _showfilter() throws Exception{
ResumableSub_ShowFilter rsub = new ResumableSub_ShowFilter(null);
rsub.resume(processBA, null);
}
/**
 * The first choice uses the blocking InputList. The teacher and type choices use InputListAsync,
 * followed by a wait on inputlist_result.
 */
public static class ResumableSub_ShowFilter extends BA.ResumableSub {
public ResumableSub_ShowFilter(parents.one.onlineexam.showpushm parent) {
this.parent = parent;
}
parents.one.onlineexam.showpushm parent;
String _filterstr = "";
anywheresoftware.b4a.objects.collections.List _filterlist = null;
int _res = 0;
int _index = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_filterstr = "";
_filterlist = new anywheresoftware.b4a.objects.collections.List();
_filterlist.Initialize();
if (true) break;

case 1:
this.state = 6;
if ((mostCurrent._datasource._langstr).equals("ar")) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 6;
_filterlist.Add("عرض الكل");
_filterlist.Add("طبقا للمدرس");
_filterlist.Add("طبقا لنوع الرسالة");
_res = anywheresoftware.b4a.keywords.Common.InputList(_filterlist,BA.ObjectToCharSequence("فلترة الرسائل"),-1,mostCurrent.activityBA);
 if (true) break;

case 5:
this.state = 6;
_filterlist.Add("Show All");
_filterlist.Add("According to Teacher");
_filterlist.Add("According to Message Type");
_res = anywheresoftware.b4a.keywords.Common.InputList(_filterlist,BA.ObjectToCharSequence("Message Filter"),-1,mostCurrent.activityBA);
 if (true) break;

case 6:
this.state = 11;
// Cancel ends the filter and leaves the list as it is.
if (_res==anywheresoftware.b4a.keywords.Common.DialogResponse.CANCEL) { 
this.state = 8;
;}
if (true) break;

case 8:
this.state = 11;
return;

case 11:
this.state = 12;
;
if (true) break;

case 12:
this.state = 17;
// Any other negative result also ends the filter without changing the list.
if (_res<0) { 
this.state = 14;
;}
if (true) break;

case 14:
this.state = 17;
return;

case 17:
this.state = 18;
;
_filterstr = "";
if (true) break;

case 18:
this.state = 63;
// Positions 0 to 2 match the three entries added above; position 2 leads to the message-type
// branch.
switch (BA.switchObjectToInt(_res,0,1,2)) {
case 0: {
this.state = 20;
if (true) break;
}
case 1: {
this.state = 22;
if (true) break;
}
case 2: {
this.state = 40;
if (true) break;
}
}
if (true) break;

case 20:
this.state = 63;
_filllistall();
 if (true) break;

case 22:
this.state = 23;
if (true) break;

case 23:
this.state = 28;
// The teacher filter does nothing until _filllistall has collected at least one sender name.
if (parent.mostCurrent._teacherlist.getSize()<1) { 
this.state = 25;
;}
if (true) break;

case 25:
this.state = 28;
return;

case 28:
this.state = 29;
if (true) break;

case 29:
this.state = 34;
if ((mostCurrent._datasource._langstr).equals("ar")) { 
this.state = 31;
}else {
this.state = 33;
}if (true) break;

case 31:
this.state = 34;
// The list is cancelable (the last argument is True). A cancel returns DialogResponse.CANCEL,
// which is tested in state 35.
anywheresoftware.b4a.keywords.Common.InputListAsync(parent.mostCurrent._teacherlist,BA.ObjectToCharSequence("فلترة طبقا للمدرس"),-1,processBA,anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 33:
this.state = 34;
anywheresoftware.b4a.keywords.Common.InputListAsync(parent.mostCurrent._teacherlist,BA.ObjectToCharSequence("Teacher Filter"),-1,processBA,anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 34:
this.state = 35;
anywheresoftware.b4a.keywords.Common.WaitFor("inputlist_result", processBA, this, null);
this.state = 64;
return;
case 64:
this.state = 35;
_index = (Integer) result[0];
;
if (true) break;

case 35:
this.state = 38;
if (_index!=anywheresoftware.b4a.keywords.Common.DialogResponse.CANCEL) { 
this.state = 37;
}if (true) break;

case 37:
this.state = 38;
// The chosen position indexes teacherlist directly, so the list must not change between showing
// the dialog and this call.
_filllist_teacher(BA.ObjectToString(parent.mostCurrent._teacherlist.Get(_index)));
 if (true) break;

case 38:
this.state = 63;
;
 if (true) break;

case 40:
this.state = 41;
if (true) break;

case 41:
this.state = 46;
// A guard against an empty type list, which activity_create always fills with two entries.
if (parent.mostCurrent._typelist.getSize()<1) { 
this.state = 43;
;}
if (true) break;

case 43:
this.state = 46;
return;

case 46:
this.state = 47;
if (true) break;

case 47:
this.state = 52;
if ((mostCurrent._datasource._langstr).equals("ar")) { 
this.state = 49;
}else {
this.state = 51;
}if (true) break;

case 49:
this.state = 52;
anywheresoftware.b4a.keywords.Common.InputListAsync(parent.mostCurrent._typelist,BA.ObjectToCharSequence("فلترة طبقا لنوع الرسالة"),-1,processBA,anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 51:
this.state = 52;
anywheresoftware.b4a.keywords.Common.InputListAsync(parent.mostCurrent._typelist,BA.ObjectToCharSequence("Message Type Filter"),-1,processBA,anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 52:
this.state = 53;
anywheresoftware.b4a.keywords.Common.WaitFor("inputlist_result", processBA, this, null);
this.state = 65;
return;
case 65:
this.state = 53;
_index = (Integer) result[0];
;
if (true) break;

case 53:
this.state = 62;
if (_index!=anywheresoftware.b4a.keywords.Common.DialogResponse.CANCEL) { 
this.state = 55;
}if (true) break;

case 55:
// list position to message type id; position 6 maps to type 10
this.state = 56;
// For example, position 0 filters on D1 value 1 and position 1 on D1 value 2.
_index = _index+1;
if (true) break;

case 56:
this.state = 61;
if (_index==6) { 
this.state = 58;
;}
if (true) break;

case 58:
this.state = 61;
_index = 10;
 if (true) break;

case 61:
this.state = 62;
;
_filllist_type(_index);
 if (true) break;

case 62:
this.state = 63;
;
 if (true) break;

case 63:
this.state = -1;
;
if (true) break;
}
}
}
}
/**
 * Raises activity_createmenu with the menu wrapped for the toolbar library when that sub exists,
 * and returns whether it was raised.
 */
public boolean _onCreateOptionsMenu(android.view.Menu menu) {
	 if (processBA.subExists("activity_createmenu")) {
		 processBA.raiseEvent2(null, true, "activity_createmenu", false, new de.amberhome.objects.appcompat.ACMenuWrapper(menu));
		 return true;
	 }
	 return false;
}
/**
 * An empty sub for an event that a resumable sub above waits on with WaitFor. The three that
 * follow are the same.
 */
public static void  _complete(boolean _haspermission) throws Exception{
}
public static void  _inputlist_result(int _index) throws Exception{
}
public static void  _msgbox_result(int _result) throws Exception{
}
public static void  _sql_nonquerycomplete(boolean _success) throws Exception{
}
}
