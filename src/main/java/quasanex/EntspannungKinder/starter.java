/*
 * Runs the starter service, which creates the process-wide BA if no activity has made one, runs
 * the main module's global setup, and raises service_create. Its create sub copies the catalogue
 * database from the assets on first launch, opens it, picks and stores an audio folder, and loads
 * the licence and font size. Other modules share its statics, such as _sql1 and _cursorresult.
 * onStartCommand either handles the start at once or, while the helper reports the starter as not
 * ready, parks both create and start in a Runnable.
 */
package quasanex.EntspannungKinder;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

import java.lang.reflect.Method;

public class starter extends Service {
	

		
	/**
	 * Receiver that starts this service and puts the received intent in as an extra, so
	 * service_start can see the original intent.
	 */
	public static class starter_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			android.content.Intent in = new android.content.Intent(context, starter.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			context.startService(in);
		}
		
	}
    static starter mostCurrent;
	public static BA processBA;
    private ServiceHelper _service;

    public static Class<?> getObject() {
        return starter.class;
    }

    @Override
	public void onCreate() {
        // This must be set before any event is raised, since the subs reach other modules through
        // mostCurrent.
        mostCurrent = this;
    	// The process-wide BA is built once. Later service instances reuse it and skip global
    	// initialization.
    	if (processBA == null) {
		    processBA = new BA(this, null, null, "quasanex.EntspannungKinder", "quasanex.EntspannungKinder.starter");		    
			if (BA.isShellModeRuntimeCheck(processBA)) {
				processBA.raiseEvent2(null, true, "SHELL", false);		    
		    }
            try {
                // Process globals of the main module must exist before any sub runs. A failure
                // here aborts creation.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Fills htSubs, which handleStart reads to find service_start.
            processBA.loadHtSubs(this.getClass());
	        ServiceHelper.init();
        }
        // Each service instance gets its own helper, while processBA stays shared across
        // instances.
        _service = new ServiceHelper(this);
		processBA.service = this;
		processBA.setActivityPaused(false);
        
		if (BA.isShellModeRuntimeCheck(processBA))
			processBA.raiseEvent2(null, true, "CREATE", true, "quasanex.EntspannungKinder.starter", processBA, _service);
	    // service_create is raised here only when the helper allows it; otherwise the Runnable set
	    // in onStartCommand raises it before the start.
	    if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, true)) {
            BA.LogInfo("** Service (starter) Create **");
            processBA.raiseEvent(null, "service_create");
		}
        processBA.runHook("oncreate", this, null);
    }
		@Override
		public void onStart(android.content.Intent intent, int startId) {
			// The legacy callback is forwarded so both paths handle the start the same way.
			onStartCommand(intent, 0, 0);
		}
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	if (ServiceHelper.StarterHelper.onStartCommand(processBA)) {
			handleStart(intent);
			// The modules that waited for the starter go on now.
			ServiceHelper.StarterHelper.runWaitForLayouts();
		} else {
			// Create and start are deferred until the starter service is ready
			ServiceHelper.StarterHelper.waitForLayout = new Runnable() {
				public void run() {
                    BA.LogInfo("** Service (starter) Create **");
                    processBA.raiseEvent(null, "service_create");
                    handleStart(intent);
                }
            };
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// After being killed, the system does not recreate the service.
		return android.app.Service.START_NOT_STICKY;
    }
    private void handleStart(android.content.Intent intent) {
        BA.LogInfo("** Service (starter) Start **");
        // Without a service_start sub the start is ignored. A sub that takes a parameter gets the
        // intent, unwrapped first when starter_BR forwarded it.
        Method startSub = processBA.htSubs.get("service_start");
        if (startSub != null) {
            if (startSub.getParameterTypes().length > 0) {
                anywheresoftware.b4a.objects.IntentWrapper iw = new anywheresoftware.b4a.objects.IntentWrapper();
                // For a null intent the wrapper stays uninitialized.
                if (intent != null) {
                    if (intent.hasExtra("b4a_internal_intent"))
                        iw.setObject((android.content.Intent) intent.getParcelableExtra("b4a_internal_intent"));
                    else
                        iw.setObject(intent);
                }
                processBA.raiseEvent(null, "service_start", iw);
            } else {
                processBA.raiseEvent(null, "service_start");
            }
        }
    }
    @Override
    public IBinder onBind(android.content.Intent intent) {
        // Returning null refuses any client that tries to bind.
        return null;
    }
    @Override
    public void onDestroy() {
        BA.LogInfo("** Service (starter) Destroy **");
        // service_destroy runs before mostCurrent and processBA.service are cleared, because it
        // uses mostCurrent._service.
        processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
        processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
    }

public anywheresoftware.b4a.keywords.Common __c = null;
public static anywheresoftware.b4a.objects.preferenceactivity.PreferenceManager _cfgmanager = null;
/**
 * Opened in _service_create and used by main for the list query and the purchase update.
 */
public static anywheresoftware.b4a.sql.SQL _sql1 = null;
/**
 * Shared cursor: main fills it and sets its row, and the selected row reaches the other screens
 * through its position.
 */
public static anywheresoftware.b4a.sql.SQL.CursorWrapper _cursorresult = null;
public static String _soundfile = "";
/**
 * Folder for the audio files, chosen once and then kept in the audioDir preference.
 */
public static String _sounddir = "";
public static String _titel = "";
public static int _version = 0;
public static int _lizenz = 0;
/**
 * Font size from the schriftgroesse preference, or 22 when none is stored.
 */
public static int _cfgschriftgroesse = 0;
public quasanex.EntspannungKinder.utils _utils = null;
public static String  _process_globals() throws Exception{
_cfgmanager = new anywheresoftware.b4a.objects.preferenceactivity.PreferenceManager();
_sql1 = new anywheresoftware.b4a.sql.SQL();
_cursorresult = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_soundfile = "";
_sounddir = "";
_titel = "";
// this app's tag for the download urls
_version = (int) (4);
_lizenz = 0;
_cfgschriftgroesse = 0;
return "";
}
public static String  _service_create() throws Exception{
String _size = "";
// The catalogue ships in the assets and is copied on the first start
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"dateien"))) { 
// The copy is made only when the file is missing, so an internal copy that already holds purchases
// is never overwritten.
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"dateien",anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"dateien");
 };
// Opened without permission to create the file, since the step above ensures it exists.
_sql1.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"dateien",anywheresoftware.b4a.keywords.Common.False);
_sounddir = _cfgmanager.GetString("audioDir");
// An empty stored value means no folder has been chosen yet: the default external folder is used
// if utils._writetest passes, otherwise internal storage, and the choice is saved so later starts
// skip the test.
if ((_sounddir).equals("")) { 
if (mostCurrent._utils._writetest(processBA,anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal())) { 
_sounddir = anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal();
 }else {
_sounddir = anywheresoftware.b4a.keywords.Common.File.getDirInternal();
 };
_cfgmanager.SetString("audioDir",_sounddir);
 };
// The licence level comes from utils._checkproversion.
_lizenz = mostCurrent._utils._checkproversion(processBA);
_size = _cfgmanager.GetString("schriftgroesse");
// The size is stored as text, parsed as a double and truncated; for example, "18.0" gives 18.
if ((_size).equals("") == false) { 
_cfgschriftgroesse = (int) (Double.parseDouble(_size));
 }else {
_cfgschriftgroesse = (int) (22);
 };
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
}
