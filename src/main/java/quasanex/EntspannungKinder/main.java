/*
 * Runs the app's start screen. It is an activity that builds a process-wide BA once, waits until
 * its layout has a real size, and then raises the script events activity_create and
 * activity_resume. The event subs show the catalogue from starter's SQL cursor as a list, open
 * zeigetitel for a picked row, and buy items through BillingManager3, marking a paid row with
 * Gekauft='j'. mostCurrent names the one live instance, and the static subs reach views and other
 * modules only through it, so they must run while it is set. initializeProcessGlobals seeds the
 * statics of every module once per process.
 */
package quasanex.EntspannungKinder;

import android.app.Activity;
import android.os.Bundle;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class main extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume and cleared in onPause; the static subs, WaitForLayout and
	 * ResumeMessage all read the live instance through it.
	 */
	public static main mostCurrent;
	/**
	 * True once the current instance's layout has been measured; onCreate resets it, so each new
	 * instance waits again.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first afterFirstLayout, so creating processBA in onCreate and the firstTime
	 * argument of activity_create each happen once per process.
	 */
	static boolean isFirst = true;
    /**
     * Guards the global seeding so it runs once per process, even though starter also calls
     * initializeProcessGlobals through reflection.
     */
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weak link to an instance that paused without finishing, so that a later onCreate can finish
     * it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Null until the first key event; after that it caches whether the sub exists, so the lookup
     * runs only once.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only the first instance in the process builds processBA and records the display density;
		// later instances reuse both.
		if (isFirst) {
			processBA = new BA(this.getApplicationContext(), null, null, "quasanex.EntspannungKinder", "quasanex.EntspannungKinder.main");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (main).");
				p.finish();
			}
		}
        processBA.runHook("oncreate", this, null);
		mostCurrent = this;
        // Drops the old activity BA until afterFirstLayout builds the one for this instance.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // When the call returns true, the layout check starts after 5 ms; otherwise it is not
        // posted here, and starter's onStartCommand later runs runWaitForLayouts.
        if (ServiceHelper.StarterHelper.startFromActivity(processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);
	}
    
/**
 * Polls every 5 ms until the layout has a nonzero width, then pins its size and runs the create
 * steps once.
 */
static class WaitForLayout implements Runnable {
	public void run() {
		if (afterFirstLayout)
			return;
		if (mostCurrent == null)
			return;
        
		// A width of 0 means the layout has not been measured yet, so it reschedules itself
		// instead of building views on a layout with no size.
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
 * Runs once per instance after the first measurement: it builds the activity BA, seeds the
 * globals, and then raises activity_create followed by activity_resume.
 */
private void afterFirstLayout() {
    // An instance that was replaced while waiting does nothing.
    if (this != mostCurrent)
		return;
    activityBA = new BA(this, layout, processBA, "quasanex.EntspannungKinder", "quasanex.EntspannungKinder.main");
    
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "quasanex.EntspannungKinder.main", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals come before the activity globals, and both come before activity_create,
        // because _activity_create uses _manager from _process_globals and _imageview1 from
        // _globals.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
    // Cleared before resume so only the first create sees it; the second mostCurrent check stops
    // here if another instance took over during activity_create.
    isFirst = false;
    if (this != mostCurrent)
    	return;
    processBA.setActivityPaused(false);
    BA.LogInfo("** Activity (main) Resume **");
    processBA.raiseEvent(null, "activity_resume");
    // invalidateOptionsMenu is reached through reflection so the menu is rebuilt from the items
    // added during create; a failure is only printed.
    if (android.os.Build.VERSION.SDK_INT >= 11) {
		try {
			android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
		} catch (Exception e) {
			e.printStackTrace();
		} 
    }
}
    /**
     * Collects the items that onCreateOptionsMenu turns into real menu entries; the list is
     * created on first use.
     */
    public void addMenuItem(B4AMenuItem item) {
    	if (menuItems == null)
    		menuItems = new ArrayList<B4AMenuItem>();
    	menuItems.add(item);
    }
	@Override
	 public boolean onCreateOptionsMenu(android.view.Menu menu) {
	    super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is enabled only when a sub handles its click; a
            // reflection failure is printed and ignored.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
		// A hook that returns true takes over the whole menu.
		if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
			return true;
		// With no items added, no menu is shown.
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
            }
			// The event name is lower-cased with BA.cul, so an item named Save raises save_click,
			// which matches the lower-case sub names used throughout.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // The home button raises activity_actionbarhomeclick and consumes the selection; any other
    // item goes to the default handling.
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
     * The event is raised only when the sub exists.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Raises <eventName>_click with the item title as the sender and always consumes the click.
	 */
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			processBA.raiseEvent(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    public static Class<?> getObject() {
		return main.class;
	}
    @Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
	    // On SDK 18 and later, the back key reaches the sub on a later message and is consumed at
	    // once; any other key goes to the sub right away and falls through to the default only
	    // when the sub returns false.
	    if (onKeySubExist == null)
	        onKeySubExist = processBA.subExists("activity_keypress");
	    if (onKeySubExist) {
            if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
		        android.os.Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed hk = new HandleKeyDelayed();
                hk.kc = keyCode;
                BA.handler.post(hk);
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
	     * A null or true result from activity_keypress consumes the key. A false result on the
	     * back key finishes the activity here, and a false result on any other key lets the system
	     * handle it.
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
	    // Uses the same caching and the same consumption rule as onKeyDown, but gives the back key
	    // no special handling.
	    if (onKeyUpSubExist == null)
	        onKeyUpSubExist = processBA.subExists("activity_keyup");
	    if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
                return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent so that later getIntent calls see it.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // If the pause comes before afterFirstLayout has run, there is no activity wrapper yet and
        // no event is raised.
        if (_activity == null)
            return;
		// Open dialogs are dismissed before activity_pause, whose UserClosed argument is true when
		// the activity is finishing.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        // Clearing mostCurrent makes any pending WaitForLayout or ResumeMessage stop without doing
        // anything.
        mostCurrent = null;
        // Only an instance that paused without finishing is remembered, so the next onCreate can
        // end it.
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
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Raises activity_resume only if the instance it was posted for is still the current one, so a
     * quick pause or a replacement drops it.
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
            BA.LogInfo("** Activity (main) Resume **");
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode, 
	    android.content.Intent data) {
		// The result goes to the BA first; the hooks then get the request and result codes but not
		// the data.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

/**
 * Seeds the statics of every listed module in this order, at most once per process; any failure is
 * rethrown as an unchecked exception.
 */
public static void initializeProcessGlobals() {
    if (main.processGlobalsRun == false) {
	    main.processGlobalsRun = true;
		try {
		        main._process_globals();
starter._process_globals();
zeigetitel._process_globals();
media._process_globals();
hintergrund._process_globals();
downloadservice._process_globals();
erinnereservice._process_globals();
utils._process_globals();
httputils2service._process_globals();
mailparser._process_globals();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
    }
}
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Checked and cleared in _activity_resume; when it is true there, a payment is requested for
 * starter's current sound file.
 */
public static boolean _adminmode = false;
public static boolean _kaufen = false;
/**
 * Created in _process_globals and initialized only on the first activity_create with the event
 * prefix manager, so purchase results reach _manager_purchasecompleted.
 */
public static anywheresoftware.b4a.inappbilling3.BillingManager3 _manager = null;
public anywheresoftware.b4a.objects.ListViewWrapper _lvdateien = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imageview1 = null;
public quasanex.EntspannungKinder.zeigetitel _zeigetitel = null;
public quasanex.EntspannungKinder.erinnereservice _erinnereservice = null;
public quasanex.EntspannungKinder.starter _starter = null;
public quasanex.EntspannungKinder.utils _utils = null;
/**
 * Builds the screen from its layout file; on the process's first create it also initializes
 * billing and starts erinnereservice.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("mainentspannungkinder",mostCurrent.activityBA);
mostCurrent._utils._settitle(mostCurrent.activityBA,mostCurrent._activity);
mostCurrent._utils._setheader(mostCurrent.activityBA,mostCurrent._imageview1);
mostCurrent._activity.setColor(mostCurrent._utils._hgentspannungkinder);
if (_firsttime) { 
_manager.Initialize(processBA,"manager","");
Common.StartService(mostCurrent.activityBA,(Object)(mostCurrent._erinnereservice.getObject()));
 };
return "";
}
public static String  _activity_resume() throws Exception{
// Back from zeigetitel after "kaufen": ask for payment of the current meditation
if (_kaufen) { 
// Cleared before the request so that a later resume does not ask for payment again.
_kaufen = Common.False;
// The product id is starter's _soundfile, the same value that _manager_purchasecompleted later
// matches against the Dateiname column.
_manager.RequestPayment(processBA,mostCurrent._starter._soundfile,"inapp",mostCurrent._starter._titel);
 };
// The list is rebuilt on every resume, including the first one, which comes straight after create.
_zeigeliste();
return "";
}
public static String  _globals() throws Exception{
mostCurrent._lvdateien = new anywheresoftware.b4a.objects.ListViewWrapper();
mostCurrent._imageview1 = new anywheresoftware.b4a.objects.ImageViewWrapper();
return "";
}
/**
 * Moves starter's shared cursor to the picked row before zeigetitel starts. List positions equal
 * cursor rows because _zeigeliste adds the rows in cursor order.
 */
public static String  _lvdateien_itemclick(int _position,Object _value) throws Exception{
mostCurrent._starter._cursorresult.setPosition(_position);
Common.StartActivity(mostCurrent.activityBA,(Object)(mostCurrent._zeigetitel.getObject()));
return "";
}
public static String  _manager_purchasecompleted(boolean _success,anywheresoftware.b4a.inappbilling3.BillingManager3.Prchase _purchase) throws Exception{
anywheresoftware.b4a.objects.collections.List _args = null;
// On success, the product id, which equals the file name, marks its row Gekauft='j' through a
// bound parameter, and the list is reloaded.
if (_success) { 
_args = new anywheresoftware.b4a.objects.collections.List();
_args.Initialize();
_args.Add((Object)(_purchase.getProductId()));
mostCurrent._starter._sql1.ExecNonQuery2("update meditationen set Gekauft='j' where Dateiname = ?",_args);
Common.ToastMessageShow("Danke für deinen Kauf!",Common.False);
_zeigeliste();
 }else {
Common.ToastMessageShow("Kauf nicht erfolgreich oder abgebrochen!",Common.True);
 };
return "";
}
public static String  _process_globals() throws Exception{
_adminmode = Common.False;
_kaufen = Common.False;
_manager = new anywheresoftware.b4a.inappbilling3.BillingManager3();
return "";
}
// Reads the catalogue anew, so the detail screen sees purchases, and lists its titles
public static String  _zeigeliste() throws Exception{
// The old cursor is closed first, so each reload leaves only one cursor open.
if (mostCurrent._starter._cursorresult.IsInitialized()) { 
mostCurrent._starter._cursorresult.Close();};
mostCurrent._starter._cursorresult = mostCurrent._starter._sql1.ExecQuery("select * from meditationen");
mostCurrent._lvdateien.Clear();
// Row i becomes list line i; for example, picking the second line moves the cursor to row 1.
for (int _i = 0; _i < mostCurrent._starter._cursorresult.getRowCount(); _i++) { 
mostCurrent._starter._cursorresult.setPosition(_i);
mostCurrent._lvdateien.AddSingleLine(mostCurrent._starter._cursorresult.GetString("Titel"));
 };
return "";
}
}
