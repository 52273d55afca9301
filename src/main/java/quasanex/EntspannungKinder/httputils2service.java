/*
 * Runs HTTP requests for the app as an Android service and hands each outcome back to its httpjob.
 * A job enters through _submitjob, which gives it the next task id, stores it in _taskidtojob and
 * asks the shared OkHttp client to execute it. The client then raises the events prefixed hc, the
 * name set in _service_create, carrying that id. A successful body is streamed into a file named
 * after the id, and response_streamfinish closes the job through _completejob, which removes the
 * map entry. _service_create must run before any submission, because it initializes the client and
 * the map and sets the temp folder.
 */
package quasanex.EntspannungKinder;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.randomaccessfile.CountingStreams;
import anywheresoftware.b4h.okhttp.OkHttpClientWrapper;

import b4a.example.dateutils;

import java.lang.reflect.Method;

public class httputils2service extends Service {

	/**
	 * Forwards every broadcast it receives to this service. The received intent is put in as an
	 * extra, so handleStart can unwrap it and pass on the original.
	 */
	public static class httputils2service_BR extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			Intent in = new Intent(context, httputils2service.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			context.startService(in);
		}

	}
	/**
	 * Set in onCreate and cleared in onDestroy, so it is null while the service is not running.
	 */
	static httputils2service mostCurrent;
	public static BA processBA;
	public static OkHttpClientWrapper _hc = null;
	public static Map _taskidtojob = null;
	public static String _tempfolder = "";
	public static int _taskcounter = 0;
public Common __c = null;
public dateutils _dateutils = null;
public main _main = null;
public hintergrund _hintergrund = null;
public zeigetitel _zeigetitel = null;
public media _media = null;
public downloadservice _downloadservice = null;
public information _information = null;
public dhdweiter _dhdweiter = null;
public erinnereservice _erinnereservice = null;
public starter _starter = null;
public downloadfiles _downloadfiles = null;
public utils _utils = null;
public erfolge _erfolge = null;
public dhd _dhd = null;
public mailparser _mailparser = null;
public news _news = null;
private ServiceHelper _service;
    public static Class<?> getObject() {
		return httputils2service.class;
	}
	@Override
	public void onCreate() {
        mostCurrent = this; 
        // Process-wide setup runs only on the first creation in the process. It builds the BA,
        // runs main's initializeProcessGlobals and loads the sub table that handleStart reads. A
        // failure to reach main stops creation with a RuntimeException.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "quasanex.EntspannungKinder", "quasanex.EntspannungKinder.httputils2service");
            if (BA.isShellModeRuntimeCheck(processBA)) {
				processBA.raiseEvent2(null, true, "SHELL", false);		
		    }
            try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").
					getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        processBA.setActivityPaused(false);
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "quasanex.EntspannungKinder.httputils2service", processBA, _service);
		}
        // service_create is raised here only when the starter helper allows it; otherwise
        // onStartCommand raises it later, together with the start.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            BA.LogInfo("** Service (httputils2service) Create **");
            processBA.raiseEvent(null, "service_create");
		}
        processBA.runHook("oncreate", this, null);
	}
		@Override
	public void onStart(Intent intent, int startId) {
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
    	if (ServiceHelper.StarterHelper.onStartCommand(processBA)) {
			handleStart(intent);
        }
        else {
            // Deferred until the starter service is ready.
            ServiceHelper.StarterHelper.waitForLayout = new Runnable() {
                @Override
                public void run() {
                    BA.LogInfo("** Service (httputils2service) Create **");
                    processBA.raiseEvent(null, "service_create");
                    handleStart(intent);
                }
            };
        }
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// START_NOT_STICKY tells the system not to recreate the service by itself after killing
		// it.
		return Service.START_NOT_STICKY;
    }
    private void handleStart(Intent intent) {
    	BA.LogInfo("** Service (httputils2service) Start **");
    	// The intent is passed only when the service_start sub takes a parameter. An intent
    	// forwarded by the receiver is unwrapped first, and a null intent leaves the wrapper
    	// unset.
    	Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		if (startEvent.getParameterTypes().length > 0) {
    			IntentWrapper iw = new IntentWrapper();
    			if (intent != null) {
    				if (intent.hasExtra("b4a_internal_intent"))
    				    iw.setObject((Intent) intent.getParcelableExtra("b4a_internal_intent"));
    				else
    					iw.setObject(intent);
    			}
    			processBA.raiseEvent(null, "service_start", iw);
    		}
    		else {
    			processBA.raiseEvent(null, "service_start");
    		}
    	}
    }
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	@Override
	public void onDestroy() {
        BA.LogInfo("** Service (httputils2service) Destroy **");
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

/**
 * Finds the job by task id and removes the entry so the map does not grow. It then stores the
 * outcome and lets the job run its completion.
 */
public static String  _completejob(int _taskid,boolean _success,String _errormessage) throws Exception{
httpjob _job = null;
_job = new httpjob();
_job = (httpjob) (_taskidtojob.Get(_taskid));
_taskidtojob.Remove(_taskid);
_job._success = _success;
_job._errormessage = _errormessage;
_job._complete(_taskid);
return "";
}
public static String  _hc_responseerror(OkHttpClientWrapper.OkHttpResponse _response,String _error,int _statuscode,int _taskid) throws Exception{
// The response can be null; when present, its error body is logged and released before the job
// fails with the error text.
if (_response!= null) { 
Common.Log(_response.getErrorResponse());
_response.Release();
 };
_completejob(_taskid,false,_error);
return "";
}
public static String  _hc_responsesuccess(OkHttpClientWrapper.OkHttpResponse _response,int _taskid) throws Exception{
CountingStreams.CountingOutput _out = null;
httpjob _job = null;
downloadservice._jobtag _tag = null;
_out = new CountingStreams.CountingOutput();
try {
// The body goes to a file named by the task id, so task 7 writes file "7" in _tempfolder,
// overwriting any earlier file of that name.
_out.Initialize(File.OpenOutput(_tempfolder,BA.NumberToString(_taskid),false).getObject());
 } 
       catch (Exception e18) {
			processBA.setLastException(e18);
// Fall back to the internal cache if the temp folder cannot be written.
_out.Initialize(File.OpenOutput(File.getDirInternalCache(),BA.NumberToString(_taskid),false).getObject());
 };
_job = (httpjob) (_taskidtojob.Get(_taskid));
// For download-service jobs the tag receives the counting stream and the content length. An empty
// url in the tag marks a job cancelled before the download began, and the stream is then closed.
if (_job._tag instanceof downloadservice._jobtag) { 
_tag = (downloadservice._jobtag) (_job._tag);
_tag.CountingStream = _out;
_tag.Total = _response.getContentLength();
if ((_tag.Data.url).equals("")) { 
Common.Log("Job cancelled before downloaded started");
_out.Close();
 };
 };
// Copies the body in the background into the stream, closing it when done (the true argument).
// Completion arrives as response_streamfinish with this task id.
_response.GetAsynchronously(processBA,"response",_out.getObject(),true,_taskid);
return "";
}
public static String  _process_globals() throws Exception{
_hc = new OkHttpClientWrapper();
_taskidtojob = new Map();
_tempfolder = "";
_taskcounter = 0;
return "";
}
public static String  _response_streamfinish(boolean _success,int _jobid) throws Exception{
if (_success) { 
_completejob(_jobid,_success,"");
 }else {
// On failure the message of the last exception recorded on processBA becomes the job's error text.
_completejob(_jobid,_success,Common.LastException(processBA).getMessage());
 };
return "";
}
public static String  _service_create() throws Exception{
// Downloaded bodies land in the starter's sound directory.
_tempfolder = starter._sounddir;
_hc.Initialize("hc");
_taskidtojob.Initialize();
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
public static String  _service_start(IntentWrapper _startingintent) throws Exception{
Common.Log(BA.ObjectToString(_startingintent));
return "";
}
public static int  _submitjob(httpjob _job) throws Exception{
// Ids start at 1 and grow by one per submission, so after two jobs the next gets 3. The map entry
// is stored before Execute so that the response events can find the job. Credentials are used only
// when both username and password are non-empty.
_taskcounter = (int) (_taskcounter+1);
_taskidtojob.Put(_taskcounter,_job);
if ((_job._username).equals("") == false && (_job._password).equals("") == false) { 
_hc.ExecuteCredentials(processBA,_job._getrequest(),_taskcounter,_job._username,_job._password);
 }else {
_hc.Execute(processBA,_job._getrequest(),_taskcounter);
 };
return _taskcounter;
}
}
