/*
 * Shows one entry of the cursor held by the starter module as an Android screen: the title, an
 * HTML description with an image, and buttons that depend on whether the audio or video file is on
 * disk, bought but not downloaded, or not bought yet. The Activity lifecycle methods forward to
 * the B4A runtime (processBA), which raises the static event subs below, such as _activity_create,
 * _activity_resume, the dd_ download callbacks and the mps_ player callbacks. Those subs share
 * state through static fields, the starter's cursor and the mostCurrent instance, so they assume a
 * current, laid-out instance. onCreate installs the layout, WaitForLayout polls until it has a
 * size, and afterFirstLayout then runs globals, activity_create and the first activity_resume in
 * that order. Later resumes arrive through ResumeMessage.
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

public class zeigetitel extends Activity implements B4AActivity{
	/**
	 * Instance in the foreground. onCreate and onResume set it and onPause clears it. Every static
	 * sub reaches its views through it, so those subs must only run while an instance is current.
	 */
	public static zeigetitel mostCurrent;
	/**
	 * Set once WaitForLayout has seen a measured layout. Each onCreate resets it to false so that
	 * the new instance waits for its own layout.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until afterFirstLayout has run once in this process. It decides whether onCreate builds
	 * processBA, and it is passed to activity_create as FirstTime.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide runtime, created only on the first onCreate and kept across recreated
	 * instances. Timers, the player and event dispatch are all bound to it.
	 */
	public static BA processBA;
    /**
     * Per-instance runtime, built in afterFirstLayout. It stays null until then, and onResume uses
     * that null to skip its delayed resume.
     */
    BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weak reference to an instance that paused without finishing. The next onCreate finishes that
     * instance, so at most one copy of this screen stays alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Cached on the first key press, so the check for the keypress sub runs once per instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only the first creation in the process builds processBA and loads the handler subs.
		// Later creations reuse it and instead close a stale paused instance.
		if (isFirst) {
			processBA = new BA(this.getApplicationContext(), null, null, "quasanex.EntspannungKinder", "quasanex.EntspannungKinder.zeigetitel");
			processBA.loadHtSubs(this.getClass());
	        // The display density is handed to BALayout so that later layout loading can scale
	        // dimensions.
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (zeigetitel).");
				p.finish();
			}
		}
        processBA.runHook("oncreate", this, null);
		mostCurrent = this;
        // The shared weak activity reference is cleared here and set again in afterFirstLayout,
        // once this instance's activityBA exists.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// This is reset so that the WaitForLayout poll below does real work for this new instance.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The layout poll is posted here, 5 ms later, only when startFromActivity returns true.
        // The runnable is also handed to the helper.
        if (ServiceHelper.StarterHelper.startFromActivity(processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);
	}
    
/**
 * Polls every 5 ms until the layout has a nonzero width. It then fixes the layout params to the
 * measured pixel size and calls afterFirstLayout exactly once.
 */
static class WaitForLayout implements Runnable {
	public void run() {
		// A second posted copy of the poll stops here once the layout has been handled.
		if (afterFirstLayout)
			return;
		// If the instance paused before it was laid out, polling simply stops.
		if (mostCurrent == null)
			return;
        
		if (mostCurrent.layout.getWidth() == 0) {
			BA.handler.postDelayed(this, 5);
			return;
		}
		// The measured height and width are copied into the layout params, so the root keeps that
		// pixel size from here on.
		mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
		mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
		afterFirstLayout = true;
		mostCurrent.afterFirstLayout();
	}
}
/**
 * Runs the creation sequence once the size is known: it builds activityBA, initializes the process
 * and activity globals, raises activity_create with isFirst, and then raises the first resume
 * directly.
 */
private void afterFirstLayout() {
    // A newer instance may have replaced this one while the poll was waiting. In that case the
    // stale one does nothing.
    if (this != mostCurrent)
		return;
    activityBA = new BA(this, layout, processBA, "quasanex.EntspannungKinder", "quasanex.EntspannungKinder.zeigetitel");
    
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // The view id counter restarts for the views that LoadLayout will create.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell mode the extra SHELL and CREATE events are raised before the normal sequence.
        // SHELL is raised only on the first run.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "quasanex.EntspannungKinder.zeigetitel", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals (through main) come first, then this screen's globals, which create
        // fresh view wrappers before activity_create loads the layout into them.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (zeigetitel) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
    // Cleared only after activity_create, so that the sub sees FirstTime true exactly once per
    // process.
    isFirst = false;
    // activity_create may have finished this screen, which clears mostCurrent through onPause. The
    // resume below is then skipped.
    if (this != mostCurrent)
    	return;
    // The first resume is raised here rather than through onResume, because onResume ran while
    // activityBA was still null and posted nothing.
    processBA.setActivityPaused(false);
    BA.LogInfo("** Activity (zeigetitel) Resume **");
    processBA.raiseEvent(null, "activity_resume");
    // On API 11 and newer the options menu is invalidated through reflection, so the items added
    // in activity_create are built.
    if (android.os.Build.VERSION.SDK_INT >= 11) {
		try {
			android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
		} catch (Exception e) {
			e.printStackTrace();
		} 
    }
}
    /**
     * The list is created on first use, and items keep the order in which they were added.
     * onCreateOptionsMenu turns them into menu entries.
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
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
		if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
			return true;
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
			// Each click raises the item's event name in lower case plus _click. For example
			// "eigenesbild" leads to _eigenesbild_click, and "dateiUnBuy" leads to
			// _dateiunbuy_click.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // The action-bar home button raises its own event and is consumed. Other items go to the
    // framework.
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
     * The focus change is forwarded only when a matching sub exists.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Holds the lower-cased event name of one menu item and raises <name>_click with the item
	 * title as sender.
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
    /**
     * The class object serves as the target for IsPaused, StartActivity and delayed calls.
     * _downloadmeditation sets it as Target, so the dd_progress and dd_complete events come back
     * to this class.
     */
    public static Class<?> getObject() {
		return zeigetitel.class;
	}
    @Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
	    if (onKeySubExist == null)
	        onKeySubExist = processBA.subExists("activity_keypress");
	    if (onKeySubExist) {
            // On API 18 and newer the back key is handled after onKeyDown returns, because
            // _activity_keypress can show a blocking dialog. Returning true here stops the
            // system's own back handling, and HandleKeyDelayed later decides whether to finish.
            if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
		        android.os.Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed hk = new HandleKeyDelayed();
                hk.kc = keyCode;
                BA.handler.post(hk);
                return true;
            }
            else {
				// Other keys run the sub synchronously, and the framework handles the key only
				// when the sub returns false.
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
	     * A null or true result means the key was consumed. A false result on the back key
	     * finishes the screen. For example, _activity_keypress returns false when no bought stream
	     * is playing, so back closes the screen. It returns true when the user declines to quit,
	     * so playback continues.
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
		// The new intent is stored so that later getIntent calls see it rather than the one that
		// started the screen.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
		// An open Msgbox is dismissed before the pause event runs.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        BA.LogInfo("** Activity (zeigetitel) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        // isFinishing is passed as UserClosed. _activity_pause uses it to choose between stopping
        // and pausing playback.
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        // With mostCurrent null, queued ResumeMessage and WaitForLayout runnables from this
        // instance do nothing.
        mostCurrent = null;
        // Only an instance that is not finishing is remembered, so that a later onCreate can close
        // it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Cleared so that the next onCreate has no destroyed instance to finish.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
		mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// The resume event is posted rather than raised inline, so it runs after onResume has
        	// returned.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Weakly remembers the instance that asked for the resume. It raises activity_resume only if
     * that instance is still current when the runnable runs.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			// A pause or a newer instance between posting and running cancels this resume.
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (zeigetitel) Resume **");
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode, 
	    android.content.Intent data) {
		// The result goes to processBA first. The hook afterwards receives only the request and
		// result codes, not the data.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raises the "globals" event, which runs _globals and replaces the view wrappers of the
	 * current instance.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

/**
 * Runs main's process-globals initializer through reflection on the package name. Any failure,
 * including a missing class, is rethrown unchecked and aborts creation.
 */
public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
	}	
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * The "Gekauft" column of the current row. _meditation_lesen compares it with "j" and "n".
 */
public static String  _gekauft = "";
public anywheresoftware.b4a.objects.ButtonWrapper _sprachdatei = null;
public anywheresoftware.b4a.objects.ButtonWrapper _kaufen = null;
public anywheresoftware.b4a.objects.WebViewWrapper _textwebview = null;
public uk.co.martinpearman.b4a.webviewsettings.WebViewSettings _textviewsetting = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imageview1 = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _pause = null;
public anywheresoftware.b4a.objects.ProgressBarWrapper _progressbar1 = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbltitel = null;
public anywheresoftware.b4a.objects.LabelWrapper _label1 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label2 = null;
/**
 * Set by dd_complete. While it is true, case 1 of _meditation_lesen closes the screen instead of
 * offering a download.
 */
public static boolean _downloadende = false;
public anywheresoftware.b4a.objects.ImageViewWrapper _isuche = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _menu = null;
public anywheresoftware.b4a.objects.PanelWrapper _panelbottom = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _vor = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _naechste = null;
/**
 * A static player, so playback can outlive a recreated instance. _activity_create re-initializes
 * it with event prefix "mps".
 */
public static anywheresoftware.b4a.audio.MediaPlayerStreamWrapper _mps = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _streamen = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _reinhoeren = null;
/**
 * Keep-alive and partial wake locks. They are taken while streaming or downloading and released on
 * pause and in _endefortschritt.
 */
public static anywheresoftware.b4a.phone.Phone.PhoneWakeState _pw = null;
/**
 * A one-shot search request. _isuche_click sets it, and _settext uses it and clears it.
 */
public static boolean _searching = false;
public static String  _searchstring = "";
public static anywheresoftware.b4a.phone.Phone.ContentChooser _cc = null;
public b4a.example.dateutils _dateutils = null;
public quasanex.EntspannungKinder.main _main = null;
public quasanex.EntspannungKinder.hintergrund _hintergrund = null;
public quasanex.EntspannungKinder.media _media = null;
public quasanex.EntspannungKinder.downloadservice _downloadservice = null;
public quasanex.EntspannungKinder.information _information = null;
public quasanex.EntspannungKinder.dhdweiter _dhdweiter = null;
public quasanex.EntspannungKinder.erinnereservice _erinnereservice = null;
public quasanex.EntspannungKinder.starter _starter = null;
public quasanex.EntspannungKinder.downloadfiles _downloadfiles = null;
public quasanex.EntspannungKinder.utils _utils = null;
public quasanex.EntspannungKinder.erfolge _erfolge = null;
public quasanex.EntspannungKinder.dhd _dhd = null;
public quasanex.EntspannungKinder.httputils2service _httputils2service = null;
public quasanex.EntspannungKinder.mailparser _mailparser = null;
public quasanex.EntspannungKinder.news _news = null;
/**
 * Preview limit timer, set to 300000 ms (5 minutes). _timersec ticks every 1000 ms and counts
 * _countsec.
 */
public static anywheresoftware.b4a.objects.Timer _timer1 = null;
public static anywheresoftware.b4a.objects.Timer _timersec = null;
public static int _countsec = 0;
/**
 * Cursor position saved at pause while the download service runs. _activity_resume restores it.
 */
public static int _pauseposition = 0;
/**
 * Set when a download ended without the file. _meditation_lesen then asks before downloading again
 * instead of starting at once.
 */
public static boolean _dlabbruch = false;
/**
 * True after a stream purchase succeeded. It switches the progress display and the resume path,
 * and a user-closed pause clears it.
 */
public static boolean _streamkauferfolgreich = false;
/**
 * True between pause and resume. While it is set, dd_complete skips all UI work.
 */
public static boolean _bildschirmgeschlossen = false;
/**
 * Stream URL stored on purchase and loaded by _activity_resume.
 */
public static String  _urlstrstream = "";
/**
 * Set when the stream became ready, so a later resume plays it instead of loading it again.
 */
public static boolean _streamliefschon = false;
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("ZeigeTitel",mostCurrent.activityBA);
mostCurrent._utils._settitle(mostCurrent.activityBA,mostCurrent._activity);
mostCurrent._utils._setheader(mostCurrent.activityBA,mostCurrent._imageview1);
// The timers are static, so they are created only once per process. Recreated instances reuse the
// running ones.
if (Common.Not(_timer1.IsInitialized())) { 
_timer1.Initialize(processBA,"timer1",(long) (300000));};
if (Common.Not(_timersec.IsInitialized())) { 
_timersec.Initialize(processBA,"timersec",(long) (1000));};
_mps.Initialize(processBA,"mps");
mostCurrent._isuche.setVisible(Common.False);
mostCurrent._activity.AddMenuItem("Eigenes Bild","eigenesbild");
mostCurrent._activity.AddMenuItem("Eigenes Bild löschen","eigenesbildloeschen");
mostCurrent._activity.AddMenuItem("Datei löschen","dateiloeschen");
// The admin menu entries appear only when main's admin mode is on.
if (mostCurrent._main._adminmode) { 
mostCurrent._activity.AddMenuItem("Admin kauft","adminmanuell");
mostCurrent._activity.AddMenuItem("Google Kauf rückgaengig","dateiUnBuy");
 };
// The background colour comes from utils, and the web view is made transparent so that this colour
// shows through the text.
mostCurrent._activity.setColor(mostCurrent._utils._hgentspannungkinder);
mostCurrent._lbltitel.setTextColor(mostCurrent._utils._schriftrot);
mostCurrent._textwebview.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
return "";
}
public static boolean  _activity_keypress(int _keycode) throws Exception{
// While a bought stream is playing, the back key asks before leaving
if (_mps.IsPlaying() && _streamkauferfolgreich) { 
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK) { 
// True (consume the key) unless the answer is positive. Choosing "Weiterspielen" or dismissing the
// dialog therefore keeps the stream playing, while "Ja, beenden" returns false and
// HandleKeyDelayed finishes the screen.
if (anywheresoftware.b4a.keywords.Common.Msgbox2("Das einmalige Streamen dieses Inhalts und der Kauf ist mit dem Beenden final abgeschlossen.\n"+"\n"+"Wirklich vor dem Ende des Inhalts beenden ?","Wirklich beenden?","Ja, beenden","Weiterspielen","",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA)!=anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
if (true) return anywheresoftware.b4a.keywords.Common.True;
 };
 };
 };
return false;
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
// The wake locks are released on every pause, whatever the reason.
_pw.ReleaseKeepAlive();
_pw.ReleasePartialLock();
// When the user closed the screen, playback stops and the bought-stream state and preview timer
// end. Otherwise the player only pauses, so a resume can continue.
if (_userclosed) { 
if (_mps.IsPlaying()) { 
_mps.Stop();
 };
_streamkauferfolgreich = Common.False;
if (_timer1.getEnabled()) { 
_timer1.setEnabled(Common.False);
 };
 }else {
if (_mps.IsPlaying()) { 
_mps.Pause();
 };
 };
_bildschirmgeschlossen = Common.True;
if (_timersec.getEnabled()) { 
_timersec.setEnabled(Common.False);
 };
_dlabbruch = Common.False;
// Remember the cursor position while a download is still running
if (Common.Not(Common.IsPaused(mostCurrent.activityBA,(Object)(quasanex.EntspannungKinder.downloadservice.getObject())))) { 
_pauseposition = mostCurrent._starter._cursorresult.getPosition();
 };
return "";
}
public static String  _activity_resume() throws Exception{
_bildschirmgeschlossen = Common.False;
// A running background service is stopped whenever this screen comes back.
if (Common.Not(Common.IsPaused(mostCurrent.activityBA,(Object)(quasanex.EntspannungKinder.hintergrund.getObject())))) { 
Common.StopService(mostCurrent.activityBA,(Object)(quasanex.EntspannungKinder.hintergrund.getObject()));
 };
// The path after a stream purchase. Video opens the media screen. An audio stream that has not
// started yet is loaded, and mps_streamready then plays it. One that already ran is played again.
// Any failure closes the screen.
if (_streamkauferfolgreich) { 
if (mostCurrent._utils._inhaltistvideo(mostCurrent.activityBA,mostCurrent._starter._soundfile)) { 
Common.StartActivity(mostCurrent.activityBA,(Object)(quasanex.EntspannungKinder.media.getObject()));
 }else {
if (Common.Not(_streamliefschon)) { 
try {
_mps.Load(processBA,_urlstrstream);
 } 
       catch (Exception e8) {
			processBA.setLastException(e8);
Common.Log("streamkauferfolgreich = true , streamliefschon=false,try mps.load fehlgeschlagen! "+BA.ObjectToString(Common.LastException(mostCurrent.activityBA)));
mostCurrent._activity.Finish();
 };
 }else {
try {
_mps.Play();
_timersec.setEnabled(Common.True);
 } 
       catch (Exception e14) {
			processBA.setLastException(e14);
Common.Log("streamliefschon=false,try mps.play fehlgeschlagen! "+BA.ObjectToString(Common.LastException(mostCurrent.activityBA)));
mostCurrent._activity.Finish();
 };
 };
_showprogress();
 };
 }else {
// Without an open cursor there is no entry to show, so the screen closes.
if (Common.Not(mostCurrent._starter._cursorresult.IsInitialized())) { 
mostCurrent._activity.Finish();
 }else {
// While a download is still running, a saved position is restored and a toast reports the running
// file. Otherwise the saved position is reset to 0.
if (Common.Not(Common.IsPaused(mostCurrent.activityBA,(Object)(quasanex.EntspannungKinder.downloadservice.getObject())))) { 
if (_pauseposition!=0) { 
Common.Log("Pauseposition:"+BA.NumberToString(_pauseposition));
mostCurrent._starter._cursorresult.setPosition(_pauseposition);
Common.ToastMessageShow("Download von \n"+mostCurrent._downloadservice._filename+" läuft noch! Bitte warten ...",Common.True);
 };
 }else {
_pauseposition = (int) (0);
 };
// A preview that already started resumes. Otherwise the whole entry is read again from the cursor.
if (_streamliefschon) { 
try {
_mps.Play();
_timersec.setEnabled(Common.True);
_showprogress();
 } 
       catch (Exception e30) {
			processBA.setLastException(e30);
Common.Log("streamliefschon=true,try mps.play fehlgeschlagen! "+BA.ObjectToString(Common.LastException(mostCurrent.activityBA)));
mostCurrent._activity.Finish();
 };
 }else {
_meditation_lesen();
 };
 };
 };
return "";
}
/**
 * Opens the "dateien" database in internal storage if needed and marks the current row's file as
 * bought with a parameterised update. It then closes the screen.
 */
public static String  _adminmanuell_click() throws Exception{
anywheresoftware.b4a.keywords.StringBuilderWrapper _s = null;
anywheresoftware.b4a.objects.collections.List _args = null;
_s = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_s.Initialize();
if (Common.Not(mostCurrent._starter._sql1.IsInitialized())) { 
mostCurrent._starter._sql1.Initialize(Common.File.getDirInternal(),"dateien",Common.False);
 };
_s.Append("update meditationen set gekauft='j' where Dateiname = ?");
_args = new anywheresoftware.b4a.objects.collections.List();
_args.Initialize();
_args.Add((Object)(mostCurrent._starter._cursorresult.GetString("Dateiname")));
mostCurrent._starter._sql1.ExecNonQuery2(BA.ObjectToString(_s),_args);
mostCurrent._activity.Finish();
return "";
}
/**
 * Accepts only a resolved path longer than 3 characters that contains ".jpg" in any case. For
 * example "/sdcard/DCIM/a.jpg" splits into dir "/sdcard/DCIM" and name "a.jpg", which is copied
 * into sounddir under the row's Grafik name after any old copy is deleted.
 */
public static String  _cc_result(boolean _success,String _dir,String _filename) throws Exception{
String _path = "";
int _lastslash = 0;
String _onlyname = "";
String _dirpath = "";
if (_success) { 
_path = _getpathfromcontentresult(_filename);
if (_path.length()>3 && _path.toLowerCase().contains(".jpg")) { 
_lastslash = _path.lastIndexOf("/");
_onlyname = _path.substring((int) (_lastslash+1));
_dirpath = _path.substring((int) (0),_lastslash);
if (Common.File.Exists(_dirpath,_onlyname)) { 
if (Common.File.Exists(mostCurrent._starter._sounddir,mostCurrent._starter._cursorresult.GetString("Grafik"))) { 
Common.File.Delete(mostCurrent._starter._sounddir,mostCurrent._starter._cursorresult.GetString("Grafik"));
 };
try {
Common.File.Copy(_dirpath,_onlyname,mostCurrent._starter._sounddir,mostCurrent._starter._cursorresult.GetString("Grafik"));
 } 
       catch (Exception e8) {
			processBA.setLastException(e8);
Common.ToastMessageShow("Auswahl "+_dirpath+_onlyname+" konnte nicht nach "+mostCurrent._starter._sounddir+" kopiert werden, evtl. kein Schreibzugriff!",Common.True);
 };
 }else {
Common.ToastMessageShow("Bild nicht am Speicherort gefunden !",Common.True);
 };
 }else {
Common.ToastMessageShow("Nur JPG- Dateien möglich!",Common.False);
 };
 };
// The page is rebuilt in every case, so the image shown matches what is now in sounddir.
_settext();
return "";
}
public static String  _dateiloeschen_click() throws Exception{
String _eintrag = "";
// The existence check uses starter's soundfile, but the deletion uses the row's Dateiname. If
// deleting in sounddir fails, the default external directory is tried.
if (Common.File.Exists(mostCurrent._starter._sounddir,mostCurrent._starter._soundfile)) { 
_eintrag = mostCurrent._starter._cursorresult.GetString("Dateiname");
if (Common.Msgbox2("Die Datei "+mostCurrent._starter._sounddir+"/"+_eintrag+" wirklich löschen, z.B. weil Sie unvollständig geladen wurde? Datei kann anschliessend neu geladen werden","Datei löschen","Ja","Abbruch","Nein",(android.graphics.Bitmap)(Common.Null),mostCurrent.activityBA)==Common.DialogResponse.POSITIVE) { 
if (Common.Not(Common.File.Delete(mostCurrent._starter._sounddir,_eintrag))) { 
Common.File.Delete(Common.File.getDirDefaultExternal(),_eintrag);
 };
 };
// The screen closes inside this branch whether or not the deletion was confirmed.
mostCurrent._activity.Finish();
 }else {
Common.ToastMessageShow("Die Audiodatei existiert nicht physisch, daher kann nichts gelöscht werden.",Common.True);
 };
return "";
}
public static String  _dateiunbuy_click() throws Exception{
mostCurrent._starter._cursorresult.GetString("Dateiname");
return "";
}
/**
 * Completion of the download started by _downloadmeditation. When the screen is closed, only the
 * job is released. Otherwise a missing target file sets _dlabbruch, and a successful download
 * re-reads the entry, which then shows the play button of case 0.
 */
public static String  _dd_complete(quasanex.EntspannungKinder.httpjob _job) throws Exception{
_job._release();
Common.Log("dd_complete wurde aufgerufen!");
if (_bildschirmgeschlossen==Common.False) { 
Common.ProgressDialogHide();
_pw.ReleaseKeepAlive();
_pw.ReleasePartialLock();
if (Common.Not(Common.File.Exists(mostCurrent._starter._sounddir,((quasanex.EntspannungKinder.downloadservice._jobtag)(_job._tag)).FileName))) { 
Common.Msgbox("Für guten Empfang bitte ganz nah zum WIFI-Router gehen oder auf 3G wechseln und erneut laden","Fehler beim Download. Bitte erneut laden!",mostCurrent.activityBA);
_dlabbruch = Common.True;
 }else {
Common.ToastMessageShow("Datei wurde erfolgreich geladen!",Common.False);
 };
_downloadende = Common.True;
_endefortschritt();
if (Common.Not(_dlabbruch)) { 
_meditation_lesen();
 };
 };
return "";
}
public static String  _dd_progress(long _downloaded,long _total) throws Exception{
// Percentage of bytes received. For example, 2,500,000 of 10,000,000 gives a bar value of 25 and
// the label "25 % geladen", since NumberFormat uses at least 1 integer digit and no decimals.
mostCurrent._progressbar1.setProgress((int) (_downloaded/(double)_total*100));
mostCurrent._label1.setText(Common.NumberFormat(_downloaded/(double)_total*100,(int) (1),(int) (0))+" % geladen");
return "";
}
/**
 * Without a connection it shows a message and closes the screen. Otherwise it shows progress,
 * builds the URL from starter's version and the file name, and asks the download service to start
 * with event prefix "dd" and this class as target. The wake locks are held until _endefortschritt
 * releases them.
 */
public static String  _downloadmeditation(anywheresoftware.b4a.sql.SQL.CursorWrapper _cr) throws Exception{
quasanex.EntspannungKinder.downloadservice._downloaddata _p = null;
boolean _offline = false;
_p = new quasanex.EntspannungKinder.downloadservice._downloaddata();
_offline = Common.False;
if (mostCurrent._utils._checkconnection(mostCurrent.activityBA)==Common.False) { 
Common.Msgbox("Bitte Internetverbindung herstellen, damit Datei heruntergeladen werden kann","Aktuell keine Internetverbindung ",mostCurrent.activityBA);
mostCurrent._activity.Finish();
_offline = Common.True;
 };
if (_offline==Common.False) { 
_zeigefortschritt();
mostCurrent._downloadservice._filename = _cr.GetString("Dateiname");
Common.Log("DownloadFile:"+mostCurrent._downloadservice._filename);
_p.url = mostCurrent._utils._getdownloadurl(mostCurrent.activityBA,mostCurrent._starter._version,mostCurrent._downloadservice._filename);
_p.EventName = "dd";
_p.Target = getObject();
Common.CallSubDelayed2(mostCurrent.activityBA,(Object)(quasanex.EntspannungKinder.downloadservice.getObject()),"StartDownload",(Object)(_p));
_pw.KeepAlive(processBA,Common.True);
_pw.PartialLock(processBA);
 };
return "";
}
public static String  _eigenesbild_click() throws Exception{
anywheresoftware.b4a.objects.collections.List _con = null;
_con = new anywheresoftware.b4a.objects.collections.List();
// With _lizenz 0 the user is offered the "pro" in-app purchase. Otherwise an image chooser opens,
// and its result arrives in _cc_result through the "CC" prefix.
if (mostCurrent._starter._lizenz==0) { 
if (Common.Msgbox2("Mit den PRO-Funktionen kannst du eigene Meditationsbilder einbinden","Funktion kaufen","Ja, jetzt zu Google Play","Nein, jetzt noch nicht","",(android.graphics.Bitmap)(Common.Null),mostCurrent.activityBA)==Common.DialogResponse.POSITIVE) { 
mostCurrent._main._manager.RequestPayment(processBA,"pro","inapp","Meditationen PRO");
 };
 }else {
_con.Initialize();
_con.Add((Object)("Eigenes Bild"));
if (_cc.IsInitialized()==Common.False) { 
_cc.Initialize("CC");
 };
_cc.Show(processBA,"image/*","Auswahl eines Bildes zu dieser Meditation");
 };
return "";
}
public static String  _eigenesbildloeschen_click() throws Exception{
// Deleting the row's own image file brings back the default image. The screen closes so the entry
// is shown again.
if (Common.File.Exists(mostCurrent._starter._sounddir,mostCurrent._starter._cursorresult.GetString("Grafik"))) { 
Common.File.Delete(mostCurrent._starter._sounddir,mostCurrent._starter._cursorresult.GetString("Grafik"));
Common.ToastMessageShow("Standardbild wieder aktiviert!",Common.False);
mostCurrent._activity.Finish();
 }else {
Common.ToastMessageShow("Nicht gefunden!. Es war wohl noch kein eigenes Bild zugeordnet!",Common.False);
 };
return "";
}
/**
 * Hides the progress widgets and gives the web view its area again, starting at 30% height with
 * 60% height. It also releases the wake locks.
 */
public static String  _endefortschritt() throws Exception{
mostCurrent._label1.setVisible(Common.False);
mostCurrent._label2.setVisible(Common.False);
mostCurrent._pause.setVisible(Common.False);
mostCurrent._progressbar1.setVisible(Common.False);
mostCurrent._textwebview.SetLayout((int) (0),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (30),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (60),mostCurrent.activityBA));
mostCurrent._textwebview.Invalidate();
_pw.ReleaseKeepAlive();
_pw.ReleasePartialLock();
return "";
}
/**
 * A plain file path starting with "/" is returned unchanged. Otherwise the string is parsed as a
 * URI and the content resolver is queried for the "_data" column of the first row. The cursor is
 * closed even if reading fails, and the exception goes up to _cc_result.
 */
public static String  _getpathfromcontentresult(String _result) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor = null;
anywheresoftware.b4a.agraham.reflection.Reflection _ref = null;
Object _uri;
String[] _proj = null;
if (_result.startsWith("/")) { 
if (true) return _result;};
_proj = new String[]{"_data"};
_cursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_ref = new anywheresoftware.b4a.agraham.reflection.Reflection();
_uri = new Object();
// Resolve the content:// uri to a file path through the content resolver
_uri = _ref.RunStaticMethod("android.net.Uri","parse",new Object[]{(Object)(_result)},new String[]{"java.lang.String"});
_ref.Target = (Object)(_ref.GetContext(processBA));
_ref.Target = _ref.RunMethod("getContentResolver");
_cursor.setObject((android.database.Cursor)(_ref.RunMethod4("query",new Object[]{_uri,(Object)(_proj),Common.Null,Common.Null,Common.Null},new String[]{"android.net.Uri","[Ljava.lang.String;","java.lang.String","[Ljava.lang.String;","java.lang.String"})));
try {
_cursor.setPosition((int) (0));
_result = _cursor.GetString("_data");
 } 
       finally {
_cursor.Close();
 };
if (true) return _result;
return "";
}
public static String  _globals() throws Exception{
_streamkauferfolgreich = Common.False;
// Fresh wrappers are created before LoadLayout binds them to the views, and the per-screen stream
// flags start false.
mostCurrent._sprachdatei = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._kaufen = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._textwebview = new anywheresoftware.b4a.objects.WebViewWrapper();
mostCurrent._textviewsetting = new uk.co.martinpearman.b4a.webviewsettings.WebViewSettings();
mostCurrent._imageview1 = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._pause = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._progressbar1 = new anywheresoftware.b4a.objects.ProgressBarWrapper();
mostCurrent._lbltitel = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label1 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label2 = new anywheresoftware.b4a.objects.LabelWrapper();
_downloadende = Common.False;
mostCurrent._isuche = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._menu = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._panelbottom = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._vor = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._naechste = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._streamen = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._reinhoeren = new anywheresoftware.b4a.objects.ImageViewWrapper();
_bildschirmgeschlossen = Common.False;
_urlstrstream = "";
_streamliefschon = Common.False;
return "";
}
public static String  _isuche_click() throws Exception{
flm.b4a.betterdialogs.BetterDialogs.InputParams _d = null;
flm.b4a.betterdialogs.BetterDialogs _bd = null;
_d = new flm.b4a.betterdialogs.BetterDialogs.InputParams();
_bd = new flm.b4a.betterdialogs.BetterDialogs();
// The search string is cleared first, so a cancelled input box leaves no old search behind.
// _settext always runs, so the text is redrawn either way.
_searchstring = "";
_d.Initialize();
_d.setInputType((int) (1));
if (_bd.InputBox("Gesuchte Zeichenfolge eingeben",_d,"Suchen","","Zurück",anywheresoftware.b4a.keywords.Common.Null,mostCurrent.activityBA)==Common.DialogResponse.POSITIVE) { 
_searching = Common.True;
_searchstring = _d.getAnswer();
 };
_settext();
return "";
}
public static String  _kaufen_click() throws Exception{
if (mostCurrent._utils._checkconnection(mostCurrent.activityBA)==Common.False) { 
Common.ToastMessageShow("Keine Verbindung zum Play Store!\nInternetverbindung erforderlich",Common.False);
 }else {
// Sets main's _kaufen flag and closes this screen. Without a connection only a toast is shown.
mostCurrent._main._kaufen = Common.True;
mostCurrent._activity.Finish();
 };
return "";
}
public static String  _laden_click() throws Exception{
_downloadmeditation(mostCurrent._starter._cursorresult);
return "";
}
public static String  _manager_productconsumed(boolean _success,anywheresoftware.b4a.inappbilling3.BillingManager3.Prchase _purchase) throws Exception{
Common.Log("Produkt konsumiert:"+BA.ObjectToString(_success)+_purchase.getProductId());
return "";
}
/**
 * On success it stores the stream URL, consumes the product, and starts the media screen for
 * video. For audio it sets _streamkauferfolgreich and hides the bottom panel, and _activity_resume
 * then loads _urlstrstream.
 */
public static String  _manager_purchasecompleted(boolean _success,anywheresoftware.b4a.inappbilling3.BillingManager3.Prchase _purchase) throws Exception{
Common.Log("Success: "+BA.ObjectToString(_success)+" ,"+mostCurrent._starter._soundfile);
if (_success) { 
_urlstrstream = mostCurrent._utils._getdownloadurl(mostCurrent.activityBA,mostCurrent._starter._version,mostCurrent._starter._soundfile);
try {
mostCurrent._main._manager.ConsumeProduct(processBA,_purchase);
 } 
       catch (Exception e4) {
			processBA.setLastException(e4);
Common.Log("Konsumieren von "+_purchase.getProductId()+" konnte nicht gestartet werden!");
 };
if (mostCurrent._utils._inhaltistvideo(mostCurrent.activityBA,mostCurrent._starter._soundfile)) { 
Common.StartActivity(mostCurrent.activityBA,(Object)(quasanex.EntspannungKinder.media.getObject()));
 }else {
Common.ToastMessageShow("Inhalt wird geladen ...",Common.True);
_streamkauferfolgreich = Common.True;
mostCurrent._panelbottom.setVisible(Common.False);
 };
 }else {
Common.ToastMessageShow("Kauf nicht erfolgreich oder abgebrochen!",Common.True);
 };
return "";
}
/**
 * Copies the current cursor row into starter's file, title and directory fields. A read failure
 * closes the screen. It then chooses which buttons to show and finally renders the text.
 */
public static String  _meditation_lesen() throws Exception{
_gekauft = "";
Common.Log("Meditation_lesen aufgerufen");
try {
Common.Log("meditation_lesen:starter.cursorresult.position:"+BA.NumberToString(mostCurrent._starter._cursorresult.getPosition()));
mostCurrent._starter._soundfile = mostCurrent._starter._cursorresult.GetString("Dateiname");
mostCurrent._starter._titel = mostCurrent._starter._cursorresult.GetString("Titel");
mostCurrent._starter._sounddir = mostCurrent._starter._cfgmanager.GetString("audioDir");
_gekauft = mostCurrent._starter._cursorresult.GetString("Gekauft");
 } 
       catch (Exception e7) {
			processBA.setLastException(e7);
mostCurrent._activity.Finish();
if (true) return "";
 };
mostCurrent._sprachdatei.setVisible(Common.False);
mostCurrent._kaufen.setVisible(Common.False);
mostCurrent._label1.setVisible(Common.False);
mostCurrent._progressbar1.setVisible(Common.False);
mostCurrent._panelbottom.setVisible(Common.True);
// A row with Laenge 0 has no media, so the text takes the area from 30% height with 70% height and
// the button panel is hidden.
if (mostCurrent._starter._cursorresult.GetInt("Laenge")==0) { 
mostCurrent._textwebview.SetLayout((int) (0),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (30),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (70),mostCurrent.activityBA));
mostCurrent._panelbottom.setVisible(Common.False);
 }else {
mostCurrent._starter._soundfile.trim();
// 0: file present, 1: bought but not downloaded, 2: not bought
switch (BA.switchObjectToInt(Common.True,(Common.File.Exists(mostCurrent._starter._sounddir,mostCurrent._starter._soundfile)),((Common.File.Exists(mostCurrent._starter._sounddir,mostCurrent._starter._soundfile)==Common.False) && _gekauft.equals("j")),((Common.File.Exists(mostCurrent._starter._sounddir,mostCurrent._starter._soundfile)==Common.False) && _gekauft.equals("n")))) {
case 0: {
mostCurrent._sprachdatei.BringToFront();
mostCurrent._sprachdatei.setVisible(Common.True);
 break; }
case 1: {
// A download that just finished but left no file closes the screen instead of offering a new
// download.
if (_downloadende) { 
mostCurrent._activity.Finish();};
// A paused download service means no download is running. With a connection and no earlier failed
// attempt the download starts at once. Otherwise the user is asked first.
if (Common.IsPaused(mostCurrent.activityBA,(Object)(quasanex.EntspannungKinder.downloadservice.getObject()))) { 
if (mostCurrent._utils._checkconnection(mostCurrent.activityBA)==Common.True) { 
if (_dlabbruch==Common.False) { 
_laden_click();
 }else {
if (Common.Msgbox2(mostCurrent._starter._soundfile+"\n"+"\n"+"kann nach Herstellung einer Internetverbindung geladen werden","Datei jetzt herunterladen ?","Laden","","Jetzt nicht",(android.graphics.Bitmap)(Common.Null),mostCurrent.activityBA)==Common.DialogResponse.POSITIVE) { 
_laden_click();
 };
 };
}else {
if (Common.Msgbox2(mostCurrent._starter._soundfile+"\n"+"\n"+"kann nach Herstellung einer Internetverbindung geladen werden","Datei jetzt herunterladen ?","Laden","","Jetzt nicht",(android.graphics.Bitmap)(Common.Null),mostCurrent.activityBA)==Common.DialogResponse.POSITIVE) { 
_laden_click();
 };
 };
 }else {
// A download is still running: show its progress
mostCurrent._label1.setVisible(Common.True);
mostCurrent._progressbar1.setVisible(Common.True);
mostCurrent._label1.BringToFront();
mostCurrent._progressbar1.BringToFront();
// During a running download the text shrinks to 40% height to leave room for the progress bar.
mostCurrent._textwebview.SetLayout((int) (0),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (30),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (40),mostCurrent.activityBA));
 };
 break; }
case 2: {
mostCurrent._kaufen.setVisible(Common.True);
mostCurrent._kaufen.BringToFront();
// Any version other than 10 shows both the preview and the stream button. Version 10 shows only
// the stream button.
if (mostCurrent._starter._version!=10) { 
mostCurrent._reinhoeren.setVisible(Common.True);
mostCurrent._reinhoeren.BringToFront();
mostCurrent._streamen.setVisible(Common.True);
mostCurrent._streamen.BringToFront();
 }else {
mostCurrent._reinhoeren.setVisible(Common.False);
mostCurrent._streamen.setVisible(Common.True);
mostCurrent._streamen.BringToFront();
 };
// The icons depend on whether utils classifies the file as video.
if (mostCurrent._utils._inhaltistvideo(mostCurrent.activityBA,mostCurrent._starter._soundfile)) { 
mostCurrent._streamen.setBitmap(Common.LoadBitmap(Common.File.getDirAssets(),"videoonce.png").getObject());
mostCurrent._reinhoeren.setBitmap(Common.LoadBitmap(Common.File.getDirAssets(),"video3min.png").getObject());
 }else {
mostCurrent._streamen.setBitmap(Common.LoadBitmap(Common.File.getDirAssets(),"playonce.png").getObject());
mostCurrent._reinhoeren.setBitmap(Common.LoadBitmap(Common.File.getDirAssets(),"play5min.png").getObject());
 };
 break; }
}
;
 };
mostCurrent._textwebview.setVisible(Common.True);
// Rendering errors are only logged, so the screen stays open with whatever text it had.
try {
_settext();
 } 
       catch (Exception e97) {
			processBA.setLastException(e97);
Common.Log("SetText konnte nicht laden!, vermutlich wg. Getstring!");
 };
return "";
}
public static String  _menu_click() throws Exception{
// The menu opens only while nothing is playing.
if (_mps.IsPlaying()==Common.False) { 
mostCurrent._activity.OpenMenu();};
return "";
}
public static String  _mps_complete() throws Exception{
// The end of playback resets the second counter and closes the screen.
_countsec = (int) (0);
mostCurrent._activity.Finish();
return "";
}
public static String  _mps_streambuffer(int _percent) throws Exception{
return "";
}
public static String  _mps_streamerror(String _msg,int _extra) throws Exception{
Common.Log("Error: "+_msg+", "+BA.NumberToString(_extra));
Common.ToastMessageShow("Beim Streamen ist leider dieser Fehler aufgetreten: "+_msg+", "+BA.NumberToString(_extra),Common.True);
return "";
}
/**
 * Called when the loaded stream can play. It starts playback and the one-second timer, shows the
 * pause button, and marks the stream as having run. _showprogress then chooses the preview or the
 * bought-stream display.
 */
public static String  _mps_streamready() throws Exception{
_zeigefortschritt();
Common.Log("mps_StreamReady Start Streaming ...");
_countsec = (int) (0);
_mps.Play();
mostCurrent._pause.setVisible(Common.True);
_timersec.setEnabled(Common.True);
_streamliefschon = Common.True;
_showprogress();
return "";
}
public static String  _naechste_click() throws Exception{
if (_mps.IsPlaying()) { 
_mps.Stop();
_endefortschritt();
 };
// The cursor moves forward only if a row remains. With 5 rows and the position at 4, a toast is
// shown instead.
if (mostCurrent._starter._cursorresult.getPosition()<mostCurrent._starter._cursorresult.getRowCount()-1) { 
mostCurrent._starter._cursorresult.setPosition(mostCurrent._starter._cursorresult.getPosition()+1);
_meditation_lesen();
 }else {
Common.ToastMessageShow("Letzter Eintrag erreicht!",Common.False);
 };
return "";
}
public static String  _pause_click() throws Exception{
// Tag "j" means paused, with the play icon shown. A click resumes playback and shows the pause
// icon. Any other tag pauses playback and sets "j".
if ((mostCurrent._pause.getTag()).equals((Object)("j"))) { 
if (_mps.IsPlaying()==Common.False) { 
_mps.Play();
 };
mostCurrent._pause.setTag((Object)("n"));
mostCurrent._pause.setBitmap(Common.LoadBitmap(Common.File.getDirAssets(),"pause.png").getObject());
 }else {
if (_mps.IsPlaying()) { 
_mps.Pause();};
mostCurrent._pause.setTag((Object)("j"));
mostCurrent._pause.setBitmap(Common.LoadBitmap(Common.File.getDirAssets(),"play.png").getObject());
 };
return "";
}
public static String  _process_globals() throws Exception{
// Creates the static player, wake-state, chooser and timer objects and resets the counters and
// flags.
_gekauft = "";
_mps = new anywheresoftware.b4a.audio.MediaPlayerStreamWrapper();
_pw = new anywheresoftware.b4a.phone.Phone.PhoneWakeState();
_searching = Common.False;
_searchstring = "";
_cc = new anywheresoftware.b4a.phone.Phone.ContentChooser();
_timer1 = new anywheresoftware.b4a.objects.Timer();
_timersec = new anywheresoftware.b4a.objects.Timer();
_countsec = 0;
_pauseposition = 0;
_dlabbruch = Common.False;
_streamkauferfolgreich = false;
return "";
}
/**
 * Toggles a preview. Video opens the media screen. A playing preview is stopped and its timers and
 * counter are reset. Otherwise the file's URL is loaded, and mps_streamready starts it with the
 * preview timer, since no purchase flag is set.
 */
public static String  _reinhoeren_click() throws Exception{
String _url = "";
if (mostCurrent._utils._checkconnection(mostCurrent.activityBA)==Common.False) { 
Common.ToastMessageShow("Internetverbindung erforderlich!",Common.False);
 }else {
if (mostCurrent._utils._inhaltistvideo(mostCurrent.activityBA,mostCurrent._starter._soundfile)) { 
Common.StartActivity(mostCurrent.activityBA,(Object)(quasanex.EntspannungKinder.media.getObject()));
 }else if (_mps.IsPlaying()) { 
_mps.Stop();
_endefortschritt();
_timer1.setEnabled(Common.False);
_timersec.setEnabled(Common.False);
_countsec = (int) (0);
 }else {
_countsec = (int) (0);
_url = mostCurrent._utils._getdownloadurl(mostCurrent.activityBA,mostCurrent._starter._version,mostCurrent._starter._cursorresult.GetString("Dateiname"));
Common.ToastMessageShow("Inhalt wird geladen ...",Common.False);
_mps.Load(processBA,_url);
 };
 };
return "";
}
/**
 * Builds the HTML page for the current row. The font size comes from the config, with 22 when
 * empty, and "18.0" becomes 18. A pending search cuts the description to start at its first
 * case-sensitive match, and text with no match stays whole. An image tag is put in front of the
 * text.
 */
public static String  _settext() throws Exception{
String _s = "";
String _size = "";
int _p = 0;
String _f1 = "";
anywheresoftware.b4a.agraham.reflection.Reflection _ref = null;
_size = mostCurrent._starter._cfgmanager.GetString("schriftgroesse");
if ((_size).equals("") == false) { 
mostCurrent._starter._cfgschriftgroesse = (int) (Double.parseDouble(_size));
 }else {
mostCurrent._starter._cfgschriftgroesse = (int) (22);
 };
_s = mostCurrent._starter._cursorresult.GetString("Beschreibung");
mostCurrent._lbltitel.setText(mostCurrent._starter._cursorresult.GetString("Titel"));
mostCurrent._lbltitel.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL);
_f1 = "";
if (mostCurrent._starter._cursorresult.GetString("Grafik")!= null) { 
_f1 = mostCurrent._starter._cursorresult.GetString("Grafik");
 };
// A Grafik value of the text "null" is treated as no image.
if ((_f1).equals("null")) { 
_f1 = "";};
mostCurrent._textviewsetting.setDefaultFontSize((android.webkit.WebView)(mostCurrent._textwebview.getObject()),mostCurrent._starter._cfgschriftgroesse);
if (_searching==Common.True) { 
_searching = Common.False;
_p = _s.indexOf(_searchstring);
if (_p!=-1) { 
_s = _s.substring(_p);};
 };
if ((_f1).equals("") == false) { 
// Own image from sounddir with a licence, otherwise the bundled asset unless a file exists externally
if (mostCurrent._starter._lizenz==1 && Common.File.Exists(mostCurrent._starter._sounddir,_f1)) { 
_s = "<center><img src=File://"+mostCurrent._starter._sounddir+"/"+_f1+" width='auto' height='50%x'/></br></br></center>"+_s;
 }else if (Common.Not(Common.File.Exists(Common.File.getDirDefaultExternal(),_f1))) { 
_s = "<center><img src=File:///android_asset/"+_f1+" width='auto' height='50%x'/></br></br></center>"+_s;
Common.Log("Bild aus sounddir mit Lizenz = 1");
 }else {
_s = "<center><img src=File://"+mostCurrent._starter._sounddir+"/"+_f1+" width='auto' height='50%x'/></br></br></center>"+_s;
 };
 };
// The web view cache is cleared through reflection before loading, so a replaced image with the
// same name is read again.
_ref = new anywheresoftware.b4a.agraham.reflection.Reflection();
_ref.Target = (Object)(mostCurrent._textwebview.getObject());
_ref.RunMethod2("clearCache","True","java.lang.boolean");
mostCurrent._textwebview.LoadHtml("<html><body>"+_s+"</body></html>");
return "";
}
/**
 * Takes the wake locks. For a preview it shows the bar and starts the 5-minute timer1. For a
 * bought stream it shows label2, which _timersec_tick fills with the elapsed time.
 */
public static String  _showprogress() throws Exception{
_pw.KeepAlive(processBA,Common.True);
_pw.PartialLock(processBA);
if (_streamkauferfolgreich==Common.False) { 
// Preview: stop automatically when timer1 fires
mostCurrent._progressbar1.setVisible(Common.True);
mostCurrent._progressbar1.BringToFront();
_timer1.setEnabled(Common.True);
 }else {
mostCurrent._progressbar1.setVisible(Common.False);
mostCurrent._progressbar1.BringToFront();
mostCurrent._label2.setVisible(Common.True);
mostCurrent._label2.BringToFront();
 };
return "";
}
public static String  _sprachdatei_click() throws Exception{
Common.StartActivity(mostCurrent.activityBA,(Object)("media"));
return "";
}
public static String  _streamen_click() throws Exception{
int _p = 0;
String _streamsoundfile = "";
if (mostCurrent._utils._checkconnection(mostCurrent.activityBA)==Common.False) { 
Common.ToastMessageShow("Internetverbindung erforderlich!",Common.False);
 }else {
if (_mps.IsPlaying()) { 
_mps.Stop();
_streamliefschon = Common.False;
_endefortschritt();
 };
// The product id puts "stream" before the first dot. For example "wald.mp3" gives
// "waldstream.mp3", and "a.b.mp3" gives "astream.b.mp3". A file name without a dot gets only a
// toast.
_p = mostCurrent._starter._soundfile.indexOf(".");
if (_p==-1) { 
Common.ToastMessageShow("Dieser Artikel ist leider nicht angelegt, bitte an support@app.example melden!",Common.True);
 }else {
// Product id of the stream: file name with "stream" before the extension
_streamsoundfile = mostCurrent._starter._soundfile.substring((int) (0),_p);
_streamsoundfile = _streamsoundfile+"stream"+mostCurrent._starter._soundfile.substring(_p);
Common.Log("Streamkauf von:"+_streamsoundfile);
try {
// The purchase result returns later in _manager_purchasecompleted. A failure to start the request
// only shows a toast.
mostCurrent._main._manager.RequestPayment(processBA,_streamsoundfile,"inapp","Streamen");
 } 
       catch (Exception e16) {
			processBA.setLastException(e16);
Common.ToastMessageShow("Leider keine Verbindung zum PLAYSTORE. Bitte erneut versuchen, ggfls. APP neu starten!",Common.True);
 };
 };
 };
return "";
}
/**
 * Fires once the 300000 ms preview limit has passed. It stops the player, clears the stream flag
 * and switches the timer off.
 */
public static String  _timer1_tick() throws Exception{
Common.Log("Timer1 Probehören abgelaufen");
if (_mps.IsPlaying()) { 
_mps.Stop();
_streamliefschon = Common.False;
_endefortschritt();
 };
_timer1.setEnabled(Common.False);
Common.ToastMessageShow("5 Min Probehören beendet",Common.True);
return "";
}
public static String  _timersec_tick() throws Exception{
// Counts elapsed seconds. A bought stream shows elapsed time against the player duration, with
// seconds converted to milliseconds. A preview fills the bar against 300 seconds, so 150 ticks
// give 50.
_countsec = (int) (_countsec+1);
if (_streamkauferfolgreich) { 
if (_mps.IsPlaying()) { 
mostCurrent._label1.setText("ONLINE- Streaming ...");
mostCurrent._label2.setText(mostCurrent._utils._converttotimeformat(mostCurrent.activityBA,_countsec*1000)+" von "+mostCurrent._utils._converttotimeformat(mostCurrent.activityBA,_mps.getDuration()));
 };
 }else {
mostCurrent._progressbar1.setProgress((int) ((_countsec/(double)300)*100));
mostCurrent._label1.setText("5 min PROBEHÖREN läuft"+anywheresoftware.b4a.keywords.Common.CRLF+" Bildschirm bleibt beim STREAMING an!");
 };
return "";
}
public static String  _vor_click() throws Exception{
if (_mps.IsPlaying()) { 
_mps.Stop();
_endefortschritt();
 };
// The cursor moves back only above row 0. At the first row a toast is shown.
if (mostCurrent._starter._cursorresult.getPosition()>0) { 
mostCurrent._starter._cursorresult.setPosition(mostCurrent._starter._cursorresult.getPosition()-1);
_meditation_lesen();
 }else {
Common.ToastMessageShow("Erster Eintrag erreicht!",Common.False);
 };
return "";
}
/**
 * Shrinks the text to 40% height and shows label1 above it for download or stream status.
 */
public static String  _zeigefortschritt() throws Exception{
mostCurrent._textwebview.SetLayout((int) (0),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (30),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (40),mostCurrent.activityBA));
mostCurrent._textwebview.Invalidate();
mostCurrent._label1.setVisible(Common.True);
mostCurrent._label1.BringToFront();
return "";
}
}
