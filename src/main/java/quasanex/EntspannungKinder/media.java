/*
 * Plays a chosen meditation, either as a full-screen video inside this activity or as audio
 * through the hintergrund service, and shows the item's description as HTML in a WebView. Android
 * lifecycle callbacks are passed to the B4A runtime through processBA, which raises the
 * underscored handlers such as _activity_create, _activity_resume and _activity_pause. Creation
 * first waits in WaitForLayout until the root layout has a size. It then runs the globals
 * initialisers and activity_create, and only after that the first resume. The chosen item is read
 * from starter (_cursorresult, _soundfile, _sounddir), while static fields such as _videoposition
 * and _mediaexit carry playback state from one pause and resume to the next.
 */
package quasanex.EntspannungKinder;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.webkit.WebView;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.agraham.dialogs.InputDialog;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.audio.VideoViewWrapper;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.SeekBarWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.WebViewWrapper;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.sql.SQL;

import b4a.example.dateutils;

import flm.b4a.betterdialogs.BetterDialogs;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import uk.co.martinpearman.b4a.webviewsettings.WebViewSettings;

public class media extends Activity implements B4AActivity{
	/**
	 * Points to the instance that is currently shown. The handlers reach views through it, onPause
	 * sets it to null, and onResume sets it again.
	 */
	public static media mostCurrent;
	static boolean afterFirstLayout;
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = true;
    /**
     * Set in onPause when the activity is paused without finishing, so that a later onCreate in
     * the same process can finish that older instance.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Caches the result of looking up the activity_keypress sub, so the lookup runs once per
     * instance rather than on every key press.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	
/**
 * Set when the user has closed the audio player. _activity_resume uses it to finish the activity,
 * or to pause audio that is still playing after that exit.
 */
public static boolean _mediaexit = false;
public static Phone _p = null;
public static Phone.PhoneWakeState _pw = null;
/**
 * Makes the next _settext call cut the description at the search match. _settext clears it again,
 * so the cut applies to one render only.
 */
public static boolean _searching = false;
public static String _searchstring = "";
/**
 * When 0, the progress display uses the player's own duration. Otherwise it counts down from this
 * many seconds.
 */
public static int _laufzeitmedi = 0;
/**
 * Initialised with a 180000 ms interval, which is 3 minutes. It is enabled only for streamed video
 * that has not been bought, and it is disabled again on every pause.
 */
public static Timer _timer1 = null;
/**
 * Video position in milliseconds, saved when the activity is paused with the screen on. A nonzero
 * value makes resume continue from that point instead of loading the video again.
 */
public static int _videoposition = 0;
public static String _urlstrstream = "";
public Common __c = null;
public VideoViewWrapper _vp = null;
public SeekBarWrapper _barposition = null;
public ImageViewWrapper _imageview1 = null;
public SeekBarWrapper _barvolume = null;
public LabelWrapper _lblposition = null;
public ImageViewWrapper _pause = null;
public LabelWrapper _lbl_spielt = null;
public LabelWrapper _status = null;
public WebViewWrapper _wv = null;
public WebViewSettings _wvsetting = null;
public ImageViewWrapper _isuche = null;
public ImageViewWrapper _tonaus = null;
public ButtonWrapper _admin = null;
public dateutils _dateutils = null;
public quasanex.EntspannungKinder.main _main = null;
public quasanex.EntspannungKinder.hintergrund _hintergrund = null;
public quasanex.EntspannungKinder.zeigetitel _zeigetitel = null;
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

@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Only the first creation in a process builds the process-wide BA and sets the device
        // scale. Later creations reuse them and finish any older instance that is still alive.
        if (isFirst) {
		    processBA = new BA(this.getApplicationContext(), null, null, "quasanex.EntspannungKinder", "quasanex.EntspannungKinder.media");
            processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
        }
        else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (media).");
				p.finish();
			}
		}				
        // Hooks are run before the layout exists, so hook code sees the activity before any B4A
        // views are created.
        processBA.runHook("oncreate", this, null);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		mostCurrent = this;
        // Clears the stale activity BA until afterFirstLayout creates a new one for this instance.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The layout wait is posted here only when startFromActivity returns true. It is then
        // polled every 5 ms until the layout has a width.
        if (ServiceHelper.StarterHelper.startFromActivity(processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	private void afterFirstLayout() {
        // A newer instance may have replaced this one while the layout was pending. In that case
        // this stale instance does nothing.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "quasanex.EntspannungKinder", "quasanex.EntspannungKinder.media");
        
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "quasanex.EntspannungKinder.media", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals run before the activity globals, and both run before activity_create, so
        // that _timer1, _p, _pw and the view wrappers exist when the create handler uses them.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (media) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// Cleared only after activity_create has run, so that handler still receives true on the
		// first creation in the process.
		isFirst = false;
		// activity_create can finish the activity, for example when no item is selected. Checking
		// again here keeps resume from being raised on an activity that is going away.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (media) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        if (Build.VERSION.SDK_INT >= 11) {
			try {
				// Called through reflection so the code runs on API levels below 11, where the
				// method is missing. This rebuilds the options menu from the items that
				// activity_create added.
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
    }
	@Override
	 public void addMenuItem(B4AMenuItem item) {
		// The list is created lazily. With no items added, onCreateOptionsMenu returns false and
		// no menu is shown.
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        try {
            if (processBA.subExists("activity_actionbarhomeclick")) {
                // Turns on the action bar home button through reflection, and only if a handler
                // for the home click exists. Any failure is printed and ignored.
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
		for (final B4AMenuItem bmi : menuItems) {
			MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (Build.VERSION.SDK_INT >= 11) {
                try {
                    if (bmi.addToBar) {
				        java.lang.reflect.Method m = MenuItem.class.getMethod("setShowAsAction", int.class);
				        // Value 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM. It places the item in the
				        // action bar when there is space.
				        m.invoke(mi, 1);
                    }
                } catch (Exception e) {
					e.printStackTrace();
                }
            }
			// Event names are lowercased with BA.cul so they match the lowercase sub names that
			// raiseEvent looks up. A click raises "<event>_click".
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}	 
 @Override
 public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(Menu menu) {
    super.onPrepareOptionsMenu(menu);
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 @Override
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 @Override
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
    private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
    	private final String eventName;
    	public B4AMenuItemsClickListener(String eventName) {
    		this.eventName = eventName;
    	}
    	@Override
    	public boolean onMenuItemClick(MenuItem item) {
			processBA.raiseEvent(item.getTitle(), eventName + "_click");
			return true;
    	}
    }
    public static Class<?> getObject() {
		return media.class;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (onKeySubExist == null)
            onKeySubExist = processBA.subExists("activity_keypress");
        if (onKeySubExist) {
            // On API 18 and above the back key is handled in a posted Runnable, after the key
            // event has returned, and is always reported as consumed. Other keys are handled at
            // once, so their result can decide whether the default handling runs.
            if (keyCode == KeyEvent.KEYCODE_BACK && Build.VERSION.SDK_INT >= 18) {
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
        @Override
        public void run() {
            runDirectly(kc);
        }
        public boolean runDirectly(int keyCode) {
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            // A null result, meaning no value came back, or true counts as consumed. A false
            // result for the back key finishes the activity, and for any other key it falls
            // through to the default handling.
            if (res == null || res == true) {
                return true;
            }
            else if (keyCode == KeyEvent.KEYCODE_BACK) {
                finish();
                return true;
            }
            return false;
            
        }
        
    }
	@Override 
	public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (onKeyUpSubExist == null)
            onKeyUpSubExist = processBA.subExists("activity_keyup");
        if (onKeyUpSubExist) {
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            // As with key down, a null or true result from activity_keyup consumes the event.
            if (res == null || res == true)
                return true;
        }
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Replaces the stored intent so later getIntent calls see the newest intent, not the one
		// that started the activity.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // _activity is still null if the activity is paused before afterFirstLayout has run. In
        // that case no pause event is raised.
        if (_activity == null)
            return;
		Msgbox.dismiss(true);
        BA.LogInfo("** Activity (media) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        // isFinishing is passed as UserClosed. That separates leaving the player for good from a
        // temporary pause.
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        mostCurrent = null;
        // Only a paused, unfinished instance is remembered, so a later onCreate can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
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
        Msgbox.isDismissing = false;
        // While creation is still waiting for the layout, afterFirstLayout raises the first resume
        // itself, so none is posted here.
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		@Override
		public void run() {
			// The posted resume is dropped if this activity paused again or was replaced before
			// the message ran.
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (media) Resume **");
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);		}
    }
    @Override
	protected void onActivityResult(int requestCode, int resultCode,
	    Intent data) {
        // The result is passed to the BA first, so any waiting B4A callbacks get it, and only then
        // are hooks run. Only the two codes are passed to the hooks, not the data intent.
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

public static void initializeProcessGlobals() {
             try {
                // Calls main.initializeProcessGlobals through reflection. Any failure, such as a
                // missing class or method, is thrown again as a RuntimeException.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    }

public static String  _activity_create(boolean _firsttime) throws Exception{
if (_firsttime) { 
_timer1.Initialize(processBA,"timer1",(long) (180000));};
// The starter cursor can be empty when the process was restarted. The activity then finishes
// before its layout is loaded and tells the user to choose the meditation again.
if (mostCurrent._starter._cursorresult.IsInitialized()==Common.False) { 
Common.ToastMessageShow("Bitte Meditation erneut ausw\u00e4hlen, da diese aufgrund von normalen Android Speicherbereinigungen nicht mehr im Speicher ist!",Common.True);
mostCurrent._utils._fertig = Common.True;
mostCurrent._activity.Finish();
if (true) return "";
 };
// The layout must be loaded first, because loading it attaches the view wrappers created in
// _globals that the lines below use.
mostCurrent._activity.LoadLayout("media",mostCurrent.activityBA);
_searchstring = "";
_p.SetScreenOrientation(processBA,(int) (1));
_mediaexit = Common.False;
// Keeps the admin button above the other layout views so it can still receive its long click.
mostCurrent._admin.BringToFront();
_laufzeitmedi = (int) (0);
mostCurrent._utils._fertig = Common.False;
mostCurrent._utils._settitle(mostCurrent.activityBA,mostCurrent._activity);
mostCurrent._utils._setheader(mostCurrent.activityBA,mostCurrent._imageview1);
mostCurrent._utils._init(mostCurrent.activityBA);
try {
// Reading the title can throw if the cursor row is gone. The handler then shows a toast and
// finishes the activity.
mostCurrent._lbl_spielt.setText(mostCurrent._starter._cursorresult.GetString("Titel"));
 } 
       catch (Exception e) {
			processBA.setLastException(e);
Common.ToastMessageShow("Bitte erneut ausw\u00e4hlen, da Android den Speicher geleert hat!",Common.False);
mostCurrent._activity.Finish();
 };
 // "n" = playing, "j" = paused
mostCurrent._pause.setTag((Object)("n"));
mostCurrent._tonaus.setVisible(Common.False);
// Renders the description into the WebView. _searching is false at this point, so the full text is
// shown.
_settext();
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
// The streaming preview timer stops on every pause and is enabled again only on the streaming path
// in _activity_resume.
_timer1.setEnabled(Common.False);
// When the user closed the player: a video is stopped and its position cleared, while audio has
// its hintergrund service cancelled and stopped. Both branches then release the wake locks taken
// during playback.
if (_userclosed) { 
if (mostCurrent._utils._inhaltistvideo(mostCurrent.activityBA,mostCurrent._starter._soundfile)) { 
if (mostCurrent._vp.IsPlaying()) { 
mostCurrent._vp.Stop();
 };
_videoposition = (int) (0);
 }else {
Common.CancelScheduledService(mostCurrent.activityBA,hintergrund.getObject());
Common.StopService(mostCurrent.activityBA,hintergrund.getObject());
_mediaexit = Common.True;
 };
_pw.ReleaseKeepAlive();
_pw.ReleasePartialLock();
 }else {
// On a temporary pause with the screen on, the video position is saved, or the background audio is
// paused and marked with _pausegesetzt. When the screen is only switched off, audio keeps playing
// and nothing changes.
if (_isscreenon()==Common.True) { 
if (mostCurrent._utils._inhaltistvideo(mostCurrent.activityBA,mostCurrent._starter._soundfile)) { 
Common.Log("video pause");
_videoposition = mostCurrent._vp.getPosition();
 }else {
mostCurrent._hintergrund._mps.Pause();
mostCurrent._hintergrund._pausegesetzt = Common.True;
 };
 }else {
Common.Log("media.activity_pause  Bildschirm wurde ausgeschaltet!");
 };
 };
return "";
}
public static String  _activity_resume() throws Exception{
if (mostCurrent._utils._inhaltistvideo(mostCurrent.activityBA,mostCurrent._starter._soundfile)) { 
// The VideoView is created on the first resume only. The layout views are removed, the orientation
// changes from the value 1 set in activity_create to 0, and the player covers 100% of the width
// and height.
if (mostCurrent._vp.IsInitialized()==Common.False) { 
mostCurrent._vp.Initialize(mostCurrent.activityBA,"vp");
_p.SetScreenOrientation(processBA,(int) (0));
mostCurrent._activity.RemoveAllViews();
mostCurrent._activity.AddView((android.view.View)(mostCurrent._vp.getObject()),Common.PerXToCurrent((float) (0),mostCurrent.activityBA),Common.PerYToCurrent((float) (0),mostCurrent.activityBA),Common.PerXToCurrent((float) (100),mostCurrent.activityBA),Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
 };
if (_videoposition!=0) { 
Common.ToastMessageShow("Video wird fortgesetzt ...",Common.True);
mostCurrent._vp.setPosition(_videoposition);
mostCurrent._vp.Play();
 }else {
Common.ToastMessageShow("Video wird geladen ...",Common.True);
// A downloaded file is played from _sounddir. Otherwise the video is streamed from the download
// URL and the position bar is hidden.
if (Common.File.Exists(mostCurrent._starter._sounddir,mostCurrent._starter._soundfile)) { 
try {
mostCurrent._vp.LoadVideo(mostCurrent._starter._sounddir,mostCurrent._starter._soundfile);
 } 
       catch (Exception e) {
			processBA.setLastException(e);
Common.ToastMessageShow("Fehler beim Laden des Videos!",Common.False);
mostCurrent._activity.Finish();
 };
 }else {
 // streaming without purchase: the timer ends the preview
if (mostCurrent._zeigetitel._streamkauferfolgreich==Common.False) { 
_timer1.setEnabled(Common.True);
 };
_urlstrstream = mostCurrent._utils._getdownloadurl(mostCurrent.activityBA,mostCurrent._starter._version,mostCurrent._starter._soundfile);
try {
mostCurrent._vp.LoadVideo("http",_urlstrstream);
 } 
       catch (Exception e) {
			processBA.setLastException(e);
Common.ToastMessageShow("Fehler beim Laden des Videos!",Common.False);
mostCurrent._activity.Finish();
 };
mostCurrent._barposition.setVisible(Common.False);
 };
mostCurrent._vp.setMediaControllerEnabled(Common.True);
mostCurrent._vp.Play();
 };
// Playback keeps the screen on and holds a partial wake lock. Both are released in _activity_pause
// when the user closes the player.
_pw.KeepAlive(processBA,Common.True);
_pw.PartialLock(processBA);
 }else {
// Audio is played by the hintergrund service. If the service is running and its player is stopped,
// the tag is set to "j" so _pause_click starts playback again.
if (Common.IsPaused(mostCurrent.activityBA,hintergrund.getObject())==Common.False) { 
if (mostCurrent._hintergrund._mps.IsPlaying()==Common.False) { 
mostCurrent._pause.setTag((Object)("j"));
_pause_click();
mostCurrent._hintergrund._pausegesetzt = Common.False;
Common.Log("media.activity_resume, hintergrund.mps wird weiter gespielt");
 }else if(_mediaexit==Common.True) { 
mostCurrent._pause.setTag((Object)("n"));
_pause_click();
Common.Log("media.activity_resume, hintergrund.mps hat noch gespielt, obwohl beendet war !");
 };
 }else if (_mediaexit) { 
mostCurrent._activity.Finish();
 }else {
Common.Log("media.activity_resume, Service Hintergrund wird f\u00fcr "+mostCurrent._starter._soundfile+" gestartet");
Common.StartService(mostCurrent.activityBA,hintergrund.getObject());
 };
 };
return "";
}
public static String  _admin_longclick() throws Exception{
String _gespeichert = "";
int _versuche = 0;
InputDialog.NumberDialog _id = null;
// With lizenz 0 the long click asks for the 8-digit unlock code. With any other value it resets
// the user to lizenz 0 and saves that in the config.
if (mostCurrent._starter._lizenz==0) { 
_gespeichert = mostCurrent._starter._cfgmanager.GetString("adminVersuche");
// The attempt counter is stored in the config as a string, and an empty value counts as 0
// attempts.
if ((_gespeichert).equals("") == false) { 
_versuche = (int) (Double.parseDouble(_gespeichert));}
else {
_versuche = (int) (0);};
 // at most three attempts
if (_versuche<=2) { 
_id = new InputDialog.NumberDialog();
_id.setDigits((int) (8));
// Only a wrong code entered with OK raises the saved attempt counter. Cancelling the dialog costs
// no attempt.
if (_id.Show("Freischaltcode ADMIN eingeben","Ok","Abbruch","",mostCurrent.activityBA,(Bitmap)(Common.Null))==DialogResponse.POSITIVE) { 
if (_id.getNumber()==21122012) { 
mostCurrent._starter._cfgmanager.SetString("lizenz","1");
mostCurrent._starter._lizenz = (int) (1);
Common.ToastMessageShow("Du hast jetzt PRO- Funktionen!",Common.False);
 }else {
mostCurrent._starter._cfgmanager.SetString("adminVersuche",BA.NumberToString(_versuche+1));
 };
 };
 };
 }else {
mostCurrent._starter._cfgmanager.SetString("lizenz","0");
mostCurrent._starter._lizenz = (int) (0);
Common.ToastMessageShow("Du bist wieder normaler Anwender",Common.False);
 };
return "";
}
public static String  _aktualisierelaufzeit(long _progress,long _duration) throws Exception{
Common.Log("media.aktualisiereLaufzeit mit "+BA.NumberToString(_progress)+" von "+BA.NumberToString(_duration));
// Progress is a percentage of the given duration. For example, 30000 of 120000 ms sets the bar to
// 25. A duration of 0 leads to a double division by zero, not an exception.
if (_laufzeitmedi==0) { 
mostCurrent._barposition.setValue((int) ((_progress/(double)_duration)*100));
mostCurrent._lblposition.setText("Laufzeit: "+_converttotimeformat(_progress)+" ("+_converttotimeformat(_duration)+") min");
 }else {
// Countdown mode: 150000 ms played with _laufzeitmedi 600 sets the bar to 150000/600000*100 = 25
// and shows "Noch 7:30 min" (450000 ms remaining).
mostCurrent._barposition.setValue((int) ((_progress/(double)(_laufzeitmedi*1000))*100));
mostCurrent._lblposition.setText("Noch "+_converttotimeformat(_laufzeitmedi*1000-_progress)+" min");
 };
return "";
}
public static String  _barposition_valuechanged(int _value,boolean _userchanged) throws Exception{
// Only drags by the user seek, and only while the hintergrund service is running. Value 40 of a
// 300000 ms track seeks to 120000 ms and starts playback if it was stopped.
if (_userchanged==Common.True) { 
if (Common.IsPaused(mostCurrent.activityBA,hintergrund.getObject())==Common.False) { 
mostCurrent._hintergrund._mps.setPosition((int) ((_value/(double)100)*mostCurrent._hintergrund._mps.getDuration()));
Common.Log("media.barPosition_ValueChanged Wert:"+BA.NumberToString(_value));
if (mostCurrent._hintergrund._mps.IsPlaying()==Common.False) { 
mostCurrent._hintergrund._mps.Play();
 };
 };
 };
return "";
}
public static String  _converttotimeformat(long _millisecs) throws Exception{
long _rundenzahl = 0L;
double _minuten = 0;
long _sekunden2 = 0L;
// Rounds to whole seconds and splits them into minutes and seconds. For example, 125400 ms gives
// 125 s, then 2 minutes and 5 seconds, formatted as "2:05" with seconds padded to two digits.
_rundenzahl = Common.Round(_millisecs/(double)1000);
_minuten = Common.Floor(_rundenzahl/(double)60);
_sekunden2 = (long) (_rundenzahl%60);
return Common.NumberFormat((int) (_minuten),(int) (1),(int) (0))+":"+Common.NumberFormat((int) (_sekunden2),(int) (2),(int) (0));
}
public static String  _globals() throws Exception{
// Creates fresh wrappers for each activity instance. LoadLayout in _activity_create attaches them
// to the views of the "media" layout.
mostCurrent._vp = new VideoViewWrapper();
mostCurrent._barposition = new SeekBarWrapper();
mostCurrent._imageview1 = new ImageViewWrapper();
mostCurrent._barvolume = new SeekBarWrapper();
mostCurrent._lblposition = new LabelWrapper();
mostCurrent._pause = new ImageViewWrapper();
mostCurrent._lbl_spielt = new LabelWrapper();
mostCurrent._status = new LabelWrapper();
mostCurrent._wv = new WebViewWrapper();
mostCurrent._wvsetting = new WebViewSettings();
mostCurrent._isuche = new ImageViewWrapper();
mostCurrent._tonaus = new ImageViewWrapper();
mostCurrent._admin = new ButtonWrapper();
_urlstrstream = "";
return "";
}
public static boolean  _isscreenon() throws Exception{
// Asks the system's power service, through reflection on the app context, whether the screen is
// on.
Reflection _vref = null;
_vref = new Reflection();
_vref.Target = _vref.GetContext(processBA);
 // the PowerManager becomes the reflection target
_vref.Target = _vref.RunMethod2("getSystemService","power","java.lang.String");
return BA.ObjectToBoolean(_vref.RunMethod("isScreenOn"));
}
public static String  _isuche_click() throws Exception{
BetterDialogs.InputParams _id2 = null;
BetterDialogs _id = null;
_id2 = new BetterDialogs.InputParams();
_id = new BetterDialogs();
_searchstring = "";
_id2.Initialize();
_id2.setInputType((int) (1));
// On cancel the search string stays empty and _searching stays false, so _settext shows the whole
// text. A positive answer is lowercased so it matches the lowercased description.
if (_id.InputBox("Gesuchte Zeichenfolge eingeben",_id2,"Suchen","","Zur\u00fcck",Common.Null,mostCurrent.activityBA)==DialogResponse.POSITIVE) { 
_searching = Common.True;
_searchstring = _id2.getAnswer();
_searchstring = _searchstring.toLowerCase();
 };
_settext();
return "";
}
public static String  _pause_click() throws Exception{
// Tag "j" means paused, so a click plays the media, sets the tag to "n" and shows the pause icon.
// Any other tag pauses, sets "j" and shows the play icon.
if (mostCurrent._utils._inhaltistvideo(mostCurrent.activityBA,mostCurrent._starter._soundfile)==Common.True) { 
if ((mostCurrent._pause.getTag()).equals((Object)("j"))) { 
if (mostCurrent._vp.IsPlaying()==Common.False) { 
mostCurrent._vp.Play();
 };
mostCurrent._pause.setTag((Object)("n"));
mostCurrent._pause.setBitmap((Bitmap)(Common.LoadBitmap(Common.File.getDirAssets(),"pause.png").getObject()));
 }else {
if (mostCurrent._vp.IsPlaying()==Common.True) { 
mostCurrent._vp.Pause();
 };
mostCurrent._pause.setTag((Object)("j"));
mostCurrent._pause.setBitmap((Bitmap)(Common.LoadBitmap(Common.File.getDirAssets(),"play.png").getObject()));
 };
 }else {
if ((mostCurrent._pause.getTag()).equals((Object)("j"))) { 
// The audio player belongs to the hintergrund service, so it is touched only while that service is
// running. The tag and icon change in either case.
if (Common.IsPaused(mostCurrent.activityBA,hintergrund.getObject())==Common.False) { 
mostCurrent._hintergrund._mps.Play();
 };
mostCurrent._pause.setTag((Object)("n"));
mostCurrent._pause.setBitmap((Bitmap)(Common.LoadBitmap(Common.File.getDirAssets(),"pause.png").getObject()));
 }else {
if (Common.IsPaused(mostCurrent.activityBA,hintergrund.getObject())==Common.False) { 
mostCurrent._hintergrund._mps.Pause();
 };
mostCurrent._pause.setTag((Object)("j"));
mostCurrent._pause.setBitmap((Bitmap)(Common.LoadBitmap(Common.File.getDirAssets(),"play.png").getObject()));
 };
 };
return "";
}
/**
 * Process-wide state, created once per process before the first activity_create. These values
 * survive when the activity is created again.
 */
public static String  _process_globals() throws Exception{
_mediaexit = Common.False;
_p = new Phone();
_pw = new Phone.PhoneWakeState();
_searching = Common.False;
_searchstring = "";
_laufzeitmedi = (int) (0);
_timer1 = new Timer();
_videoposition = 0;
return "";
}
public static String  _schreibeerfolg(double _sekunden,String _thema) throws Exception{
StringBuilderWrapper _sb = null;
SQL _sql = null;
anywheresoftware.b4a.objects.collections.List _args = null;
double _minuten = 0;
int _jahr = 0;
int _monat = 0;
int _tag = 0;
int _summe = 0;
_sb = new StringBuilderWrapper();
_sql = new SQL();
// Converts seconds to minutes formatted with no decimal places, so 200 s becomes 3.33 and is
// stored as 3.
_minuten = (double)(Double.parseDouble(Common.NumberFormat(_sekunden/(double)60,(int) (3),(int) (0))));
_jahr = DateTime.GetYear(DateTime.getNow());
_monat = DateTime.GetMonth(DateTime.getNow());
_tag = DateTime.GetDayOfMonth(DateTime.getNow());
_sb.Initialize();
// Date and minutes are written into the SQL text as numbers, and only the topic is bound as a ?
// parameter.
_sb.Append("insert into erfolge values (").Append(BA.NumberToString(_jahr)).Append(",").Append(BA.NumberToString(_monat)).Append(",").Append(BA.NumberToString(_tag)).Append(",").Append(BA.NumberToString(_minuten)).Append(",?)");
_args = new anywheresoftware.b4a.objects.collections.List();
_args.Initialize();
_args.Add((Object)(_thema));
if (_sql.IsInitialized()==Common.False) { 
_sql.Initialize(Common.File.getDirInternal(),"dateien",Common.False);
 };
_sql.ExecNonQuery2(BA.ObjectToString(_sb),_args);
// The row just inserted means the sum is never taken over an empty table. The total is stored in
// the config as "meditationsdauer".
_summe = (int)(Double.parseDouble(_sql.ExecQuerySingleResult("Select sum(Dauer) As SumDauer from erfolge")));
mostCurrent._starter._cfgmanager.SetString("meditationsdauer",BA.NumberToString(_summe));
_sql.Close();
return "";
}
public static String  _settext() throws Exception{
String _description = "";
String _grafik = "";
int _v = 0;
Reflection _r = null;
mostCurrent._wv.RequestFocus();
mostCurrent._wv.setZoomEnabled(Common.False);
// Font size comes from the user's setting in starter, and wide viewport and zoom are turned off so
// the HTML wraps to the screen width.
WebViewSettings.setDefaultFontSize((WebView)(mostCurrent._wv.getObject()),mostCurrent._starter._cfgschriftgroesse);
WebViewSettings.setLoadsImagesAutomatically((WebView)(mostCurrent._wv.getObject()),Common.True);
WebViewSettings.setUseWideViewPort((WebView)(mostCurrent._wv.getObject()),Common.False);
try {
// Missing columns or an invalid row give an empty description or image instead of an error.
_description = mostCurrent._starter._cursorresult.GetString("Beschreibung");
 } 
       catch (Exception e) {
			processBA.setLastException(e);
_description = "";
		}
try {
if (mostCurrent._starter._cursorresult.GetString("Grafik") != null) { 
_grafik = mostCurrent._starter._cursorresult.GetString("Grafik");
 }else {
_grafik = "";
 };
 } 
       catch (Exception e) {
			processBA.setLastException(e);
_grafik = "";
		}
 // the column may hold the text "null" instead of a real null
if ((_grafik).equals("null")) { 
_grafik = "";
 };
 // show the description from the first match of the search string on
if (_searching==Common.True) { 
_searching = Common.False;
// With the search "wald" and the description "Im Wald gehen", indexOf on the lowercased text
// returns 3, so the shown text starts at "Wald gehen". No match leaves the full text.
_v = _description.toLowerCase().indexOf(_searchstring);
if (_v!=-1) { 
_description = _description.substring(_v);
 };
 };
if ((_grafik).equals("") == false) { 
// The image is read from _sounddir only when lizenz is 1 and the file exists. Otherwise it is read
// from the app's assets.
if (mostCurrent._starter._lizenz==1 && Common.File.Exists(mostCurrent._starter._sounddir,_grafik)) { 
_description = "<img src=File://"+mostCurrent._starter._sounddir+"/"+_grafik+" width='100%' height='auto'/></center>"+_description;
 }else {
_description = "<img src=File:///android_asset/"+_grafik+" width='100%' height='auto'/></center>"+_description;
Common.Log("Bild aus sounddir mit Lizenz = 1");
 };
 };
 // clear the WebView cache before loading the html
_r = new Reflection();
_r.Target = (Object)(mostCurrent._wv.getObject());
_r.RunMethod2("clearCache","True","java.lang.boolean");
mostCurrent._wv.LoadHtml("<html><body topmargin='0' leftmargin='0' matginwidth='0' marginheight='0'>"+_description+"</body></html>");
return "";
}
public static String  _timer1_tick() throws Exception{
 // end of the 3 minute streaming preview
if (mostCurrent._vp.IsPlaying()) { 
// Stops the preview, rewinds it, shows the notice and then closes the player.
mostCurrent._vp.Stop();
 };
mostCurrent._vp.setPosition((int) (0));
Common.Msgbox("Bei Gefallen Inhalt kaufen und runterladen oder einmalig komplett streamen","3 min Probeschauen beendet",mostCurrent.activityBA);
mostCurrent._activity.Finish();
return "";
}
public static String  _tonaus_click() throws Exception{
// Tag "on" switches the sound off: it sets the service's _tonaus flag and pauses its player. Any
// other tag switches it back on, which clears the flag but does not start playback.
if ((mostCurrent._tonaus.getTag()).equals((Object)("on"))) { 
mostCurrent._tonaus.setTag((Object)("off"));
mostCurrent._hintergrund._tonaus = Common.True;
mostCurrent._hintergrund._mps.Pause();
mostCurrent._tonaus.setBitmap((Bitmap)(Common.LoadBitmap(Common.File.getDirAssets(),"sound.png").getObject()));
 }else {
mostCurrent._tonaus.setTag((Object)("on"));
mostCurrent._hintergrund._tonaus = Common.False;
mostCurrent._tonaus.setBitmap((Bitmap)(Common.LoadBitmap(Common.File.getDirAssets(),"silent.png").getObject()));
 };
return "";
}
public static String  _vp_complete() throws Exception{
// When a video has played to its end, the saved position is cleared so the next opening starts
// from the beginning, and then the activity closes.
mostCurrent._vp.Stop();
_videoposition = (int) (0);
mostCurrent._activity.Finish();
return "";
}

static class WaitForLayout implements Runnable {
    @Override
    public void run() {
        // The flag stops the polling once afterFirstLayout has run. Polling also stops if no
        // instance is current anymore.
        if (afterFirstLayout)
            return;
        if (mostCurrent == null)
            return;
        
		if (mostCurrent.layout.getWidth() == 0) {
            BA.handler.postDelayed(this, 5);
		}
        else {

		    // Fixes the layout params to the measured size before the B4A views are created, so
		    // views placed by percentage use that size.
		    mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
        }
	}
}
}
