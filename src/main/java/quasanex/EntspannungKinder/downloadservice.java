/*
 * Downloads URLs as HTTP jobs from an Android service and writes each finished body into the
 * starter's sound directory. _startdownload puts the caller's request data and the current
 * _filename in a tag on a new job and stores the job in _jobs under its URL. For the first running
 * job it also starts a foreground notification, the 500 ms progress timer and a partial wake lock.
 * While jobs run, _timer1_tick sends _Progress events to each job's target. _jobdone removes the
 * finished job, writes it or reports it through the target's _Complete, and once _jobs is empty it
 * undoes that setup and stops the service.
 */
package quasanex.EntspannungKinder;

import android.app.Service;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ServiceHelper;

import b4a.example.dateutils;

/**
 * Download service. Jobs, timer, wake lock and file name are static, so every caller in the
 * process shares one set of running downloads and one notification. A job keeps the file name
 * that was set when it started.
 */
public class downloadservice extends Service {
	/**
	 * Turns any broadcast into a service start, carrying the broadcast intent in the
	 * "b4a_internal_intent" extra that handleStart unpacks again.
	 */
	public static class downloadservice_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(android.content.Context context, android.content.Intent intent) {
			android.content.Intent in = new android.content.Intent(context, downloadservice.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			context.startService(in);
		}

	}
    /**
     * Set in onCreate and cleared in onDestroy; the static methods reach _service and the module
     * references through it, so they need a live instance.
     */
    static downloadservice mostCurrent;
	/**
	 * Created by the first onCreate in the process and kept after onDestroy, so later instances
	 * reuse it with its loaded subs.
	 */
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return downloadservice.class;
	}

	@Override
	public void onCreate() {
        mostCurrent = this;
        if (processBA == null) {
			processBA = new BA(this, null, null, "quasanex.EntspannungKinder", "quasanex.EntspannungKinder.downloadservice");
			if (BA.isShellModeRuntimeCheck(processBA)) {
				processBA.raiseEvent2(null, true, "SHELL", false);
			}
            try {
                // Runs main.initializeProcessGlobals by reflection so every module's globals exist
                // before any event is raised; any failure aborts creation as a RuntimeException.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            
			// Fills htSubs, the name-to-method map that handleStart looks up.
			processBA.loadHtSubs(this.getClass());
	        ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        processBA.setActivityPaused(false);
        if (BA.isShellModeRuntimeCheck(processBA))
			processBA.raiseEvent2(null, true, "CREATE", true, "quasanex.EntspannungKinder.downloadservice", processBA, _service);
        
        // service_create is raised here only when the starter helper allows it; otherwise the
        // runnable set in onStartCommand raises it later.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            BA.LogInfo("** Service (downloadservice) Create **");
            processBA.raiseEvent(null, "service_create");
		}
        processBA.runHook("oncreate", this, null);
		
    }
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	if (ServiceHelper.StarterHelper.onStartCommand(processBA)) {
			handleStart(intent);
		} else {
            // When the starter is not ready, creation and start are deferred together, so
            // service_create still runs before service_start.
            ServiceHelper.StarterHelper.waitForLayout = new Runnable() {
                public void run() {
                	BA.LogInfo("** Service (downloadservice) Create **");
                    processBA.raiseEvent(null, "service_create");
                	handleStart(intent);
                }
            };
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// The system does not recreate this service after killing it.
		return android.app.Service.START_NOT_STICKY;
    }
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (downloadservice) Start **");
    	// The start event gets an IntentWrapper only if its sub takes a parameter; a broadcast
    	// intent is unpacked first, and with a null intent the wrapper stays uninitialised.
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		if (startEvent.getParameterTypes().length > 0) {
    			anywheresoftware.b4a.objects.IntentWrapper iw = new anywheresoftware.b4a.objects.IntentWrapper();
    			if (intent != null) {
    				if (intent.hasExtra("b4a_internal_intent"))
                        iw.setObject((android.content.Intent) intent.getParcelableExtra("b4a_internal_intent"));
    				else
    					iw.setObject(intent);
    			}
    			processBA.raiseEvent(null, "service_start", iw);
    		}
    		else
    			processBA.raiseEvent(null, "service_start");
    	}
    }
	
	@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		// Binding is not supported.
		return null;
	}

	@Override
	public void onDestroy() {
        BA.LogInfo("** Service (downloadservice) Destroy **");
		// service_destroy is raised before service and mostCurrent are cleared, so the sub can
		// still use the instance.
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}
        public Common __c = null;
	//Service to get the files from the net.
//provide a wakelock so the phone don't go sleeping
//and stops the operation
//
//Downloadpreperations:
//class-global timer
//class-global list of running downloads
//Download a file:
//create Class _downloaddata and fill with values you want to be in a DOWNLOAD-Object
//call _startdownload with the values set

	public static class _jobtag{
		public boolean IsInitialized;
		public _downloaddata Data;
		/**
		 * Created fresh in Initialize; _timer1_tick reports its count only while it reports itself
		 * initialized.
		 */
		public anywheresoftware.b4a.randomaccessfile.CountingStreams.CountingOutput CountingStream;
		/**
		 * Sent beside the count as the total in every _Progress event; _startdownload leaves it at
		 * 0.
		 */
		public long Total;
		public String FileName;
		public void Initialize() {
			IsInitialized = true;
			Data = new _downloaddata();
			CountingStream = new anywheresoftware.b4a.randomaccessfile.CountingStreams.CountingOutput();
			Total = 0L;
			FileName = "";
		}
        @Override
		 public String toString() {
			 return BA.TypeToString(this, false);
		 }}
	/**
	 * Filled by the caller: url is both the request address and the key in _jobs, and Target
	 * receives events named EventName plus "_Complete" and "_Progress".
	 */
	public static class _downloaddata{
		public boolean IsInitialized;
		public String url;
		public Object Target;
		public String EventName;
		public void Initialize() {
			IsInitialized = true;
			url = "";
			Target = new Object();
			EventName = "";
		}
        @Override
		 public String toString() {
			 return BA.TypeToString(this, false);
		 }}
	/**
	 * Running jobs keyed by URL; an empty map means no download is active and triggers the
	 * shutdown in _jobdone.
	 */
	public static anywheresoftware.b4a.objects.collections.Map _jobs = null;
	/**
	 * Ticks every 500 ms, enabled only between _starttimer and _endtimer.
	 */
	public static anywheresoftware.b4a.objects.Timer _timer1 = null;
	/**
	 * Copied into each new job's tag and shown in the notification, so set it before calling
	 * _startdownload.
	 */
	public static String _filename = "";
	/**
	 * Holds a partial wake lock while the timer runs.
	 */
	public static anywheresoftware.b4a.phone.Phone.PhoneWakeState _pw = null;
	public dateutils _dateutils = null;
	public quasanex.EntspannungKinder.main _main = null;
	public quasanex.EntspannungKinder.hintergrund _hintergrund = null;
	public quasanex.EntspannungKinder.zeigetitel _zeigetitel = null;
	public quasanex.EntspannungKinder.media _media = null;
	public quasanex.EntspannungKinder.erinnereservice _erinnereservice = null;
	public quasanex.EntspannungKinder.information _information = null;
	public quasanex.EntspannungKinder.dhdweiter _dhdweiter = null;
	public quasanex.EntspannungKinder.starter _starter = null;
	public quasanex.EntspannungKinder.downloadfiles _downloadfiles = null;
	public quasanex.EntspannungKinder.utils _utils = null;
	public quasanex.EntspannungKinder.erfolge _erfolge = null;
	public quasanex.EntspannungKinder.dhd _dhd = null;
	public quasanex.EntspannungKinder.httputils2service _httputils2service = null;
	public quasanex.EntspannungKinder.mailparser _mailparser = null;
	public quasanex.EntspannungKinder.news _news = null;

/**
 * Undoes _starttimer: removes foreground notification id 1, stops the timer and releases the wake
 * lock.
 */
public static String  _endtimer() throws Exception{
mostCurrent._service.StopForeground((int)(1));
_timer1.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_pw.ReleasePartialLock();
return "";
}
/**
 * Called when one job ends. The job is removed by name (its url) before the size check, so the
 * last finishing job stops timer, foreground, wake lock and the service.
 */
public static String  _jobdone(quasanex.EntspannungKinder.httpjob _j) throws Exception{
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _out = null;
quasanex.EntspannungKinder.downloadservice._jobtag _jt = null;
_jobs.Remove(_j._jobname);
_jt = (quasanex.EntspannungKinder.downloadservice._jobtag)(_j._tag);
// The timer stops before the last body is written, so no progress tick reports that final copy.
if (_jobs.getSize()==0) { 
_endtimer();};
if (_j._success) { 
_out = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
anywheresoftware.b4a.keywords.Common.Log("Dateiname:"+_jt.FileName+" geladen");
try { 
// Each job is written to the file name set when it started, inside the starter's sound directory.
// Append is off, so an existing file is overwritten.
_out = anywheresoftware.b4a.keywords.Common.File.OpenOutput(mostCurrent._starter._sounddir,_jt.FileName,anywheresoftware.b4a.keywords.Common.False);
 } 
       catch (Exception e) {
			// If the file cannot be opened, the job fails and the target gets its _Complete.
			processBA.setLastException(e);
_j._success = anywheresoftware.b4a.keywords.Common.False;
_j._errormessage = e.getMessage();
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,_jt.Data.Target,_jt.Data.EventName+"_Complete",(Object)(_j));
if (_jobs.getSize()==0) { 
// When this failed job was the last one the service stops here, because the return below skips the
// stop at the end of the method.
anywheresoftware.b4a.keywords.Common.StopService(processBA,"");};
if (true) return "";
 };
// The whole response stream is copied and the file closed before any event is sent.
anywheresoftware.b4a.keywords.Common.File.Copy2((java.io.InputStream)(_j._getinputstream().getObject()),(java.io.OutputStream)(_out.getObject()));
_out.Close();
// A target that is not paused gets _Complete and then a final _Progress with count and Total; for
// a paused target nothing is sent and downloadfiles._abbruch is set instead.
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.IsPaused(processBA,_jt.Data.Target))) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,_jt.Data.Target,_jt.Data.EventName+"_Complete",(Object)(_j));
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(processBA,_jt.Data.Target,_jt.Data.EventName+"_Progress",_jt.CountingStream.getCount(),_jt.Total);
 }else {
mostCurrent._downloadfiles._abbruch = anywheresoftware.b4a.keywords.Common.True;
 };
 }else {
// A failed request is logged and passed to the target's _Complete with its error message, whether
// or not the target is paused.
anywheresoftware.b4a.keywords.Common.Log("Downloadservice.jobdone:"+_j._errormessage);
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,_jt.Data.Target,_jt.Data.EventName+"_Complete",(Object)(_j));
 };
//If download successful or error return data; the service stops with the last job
if (_jobs.getSize()==0) { 
anywheresoftware.b4a.keywords.Common.StopService(processBA,"");};
return "";
}
public static String  _process_globals() throws Exception{
// Only creates the shared objects; _service_create initialises the map and the timer.
_jobs = new anywheresoftware.b4a.objects.collections.Map();
_timer1 = new anywheresoftware.b4a.objects.Timer();
_filename = "";
_pw = new anywheresoftware.b4a.phone.Phone.PhoneWakeState();
return "";
}
public static String  _service_create() throws Exception{
_jobs.Initialize();
// The event prefix "timer1" routes each tick to _timer1_tick, every 500 ms.
_timer1.Initialize(processBA,"timer1",(long)(500));
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
return "";
}
public static String  _startdownload(quasanex.EntspannungKinder.downloadservice._downloaddata _dd) throws Exception{
quasanex.EntspannungKinder.downloadservice._jobtag _jt = null;
quasanex.EntspannungKinder.httpjob _j = null;
// A URL already in _jobs is ignored, so a second caller for the same URL receives no events for
// it.
if (_jobs.ContainsKey((Object)(_dd.url))) { 
anywheresoftware.b4a.keywords.Common.Log("Ignoring duplicate request.");
 }else {
_j = new quasanex.EntspannungKinder.httpjob();
//the url is the job name, so JobDone can remove the job from the map
_j._initialize(processBA,_dd.url,getObject());
_jt = new quasanex.EntspannungKinder.downloadservice._jobtag();
_jt.Initialize();
_jt.Data = _dd;
// The file name is taken at this moment; changing _filename later does not affect this job.
_jt.FileName = _filename;
_j._tag = (Object)(_jt);
// Registered before the request starts so _jobdone can find it by URL.
_jobs.Put((Object)(_dd.url),(Object)(_j));
_j._download(_dd.url);
// A timeout of 40000 ms means a stalled request fails after 40 seconds.
_j._getrequest().setTimeout((int)(40000));
_j._getrequest().InitializeGet(_dd.url);
// Only the first job of a batch starts the notification, timer and lock; later jobs share them,
// and the notification keeps the first job's file name and target.
if (_timer1.getEnabled()==anywheresoftware.b4a.keywords.Common.False) { 
_starttimer(_dd.Target);};
 };
return "";
}
/**
 * Builds a silent notification titled by utils._givetitle with the text "Lade " plus _filename
 * that opens _target when tapped, then makes the service foreground with id 1, enables the timer
 * and takes the wake lock.
 */
public static String  _starttimer(Object _target) throws Exception{
anywheresoftware.b4a.objects.NotificationWrapper _n = null;
_n = new anywheresoftware.b4a.objects.NotificationWrapper();
_n.Initialize();
_n.setIcon("icon");
_n.setVibrate(anywheresoftware.b4a.keywords.Common.False);
_n.setSound(anywheresoftware.b4a.keywords.Common.False);
_n.setLight(anywheresoftware.b4a.keywords.Common.False);
_n.SetInfo(processBA,mostCurrent._utils._givetitle(processBA),"Lade "+_filename,_target);
anywheresoftware.b4a.keywords.Common.Log("Downloadservice:Target:"+BA.ObjectToString(_target));
mostCurrent._service.StartForeground((int)(1),(android.app.Notification)(_n.getObject()));
_timer1.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_pw.PartialLock(processBA);
return "";
}
public static String  _timer1_tick() throws Exception{
quasanex.EntspannungKinder.downloadservice._jobtag _jt = null;
BA.IterableList _values = null;
quasanex.EntspannungKinder.httpjob _j = null;
int _jobcount = 0;
int _index = 0;
// Values are read once per tick; with no jobs the limit is -1 and the loop body never runs.
_values = _jobs.Values();
_jobcount = _values.getSize();
//report the progress of every running download
{
final int step = 1;
final int limit = (int) (_jobcount-1);
_index = (int) (0) ;
for (;_index <= limit ;_index = _index + step ) {
_j = (quasanex.EntspannungKinder.httpjob)(_values.Get(_index));
_jt = (quasanex.EntspannungKinder.downloadservice._jobtag)(_j._tag);
anywheresoftware.b4a.keywords.Common.Log("timer1_tick");
if (_jt.CountingStream.IsInitialized()) { 
// Each tick sends the bytes counted so far and Total to the job's target.
anywheresoftware.b4a.keywords.Common.CallSubNew3(processBA,_jt.Data.Target,_jt.Data.EventName+"_Progress",_jt.CountingStream.getCount(),_jt.Total);
};
 }
};
return "";
}
}
