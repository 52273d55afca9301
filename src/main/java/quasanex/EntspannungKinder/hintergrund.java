/*
 * Plays a relaxation sound file in a foreground service, in one of two modes picked by the run
 * time copied from the media module. With a run time of zero the track plays once, and
 * mps_complete ends the service. Otherwise a one-second timer replays the track after pauses that
 * grow with the elapsed time, reports progress while the screen is on, and finally plays a closing
 * sound. A second timer then records the success and stops the service. Process-wide state lives
 * in static fields shared with the other modules through processBA and mostCurrent.
 */
package quasanex.EntspannungKinder;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

import java.lang.reflect.Method;

public class hintergrund extends Service {
	

		
	/**
	 * Turns any broadcast into a service start. The received intent rides along as an extra so
	 * that handleStart can pass the original, not the wrapper, to service_start.
	 */
	public static class hintergrund_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			android.content.Intent in = new android.content.Intent(context, hintergrund.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			context.startService(in);
		}
		
	}
    /**
     * Set in onCreate and cleared in onDestroy. The static subs below reach the media, starter and
     * utils modules through it, so they assume the service instance exists.
     */
    static hintergrund mostCurrent;
	public static BA processBA;
    private ServiceHelper _service;

    public static Class<?> getObject() {
        return hintergrund.class;
    }

    @Override
	public void onCreate() {
        mostCurrent = this;
    	// processBA is static, so this setup runs once per process even if the service is created
    	// again.
    	if (processBA == null) {
		    processBA = new BA(this, null, null, "quasanex.EntspannungKinder", "quasanex.EntspannungKinder.hintergrund");		    
			if (BA.isShellModeRuntimeCheck(processBA)) {
				processBA.raiseEvent2(null, true, "SHELL", false);		    
		    }
            try {
                // Reflectively calls initializeProcessGlobals on the app's main class before any
                // sub runs. Any failure is rethrown unchecked, which aborts service creation.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Registers this class's sub methods by name; handleStart later looks up service_start
            // in this table.
            processBA.loadHtSubs(this.getClass());
	        ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
		processBA.service = this;
		processBA.setActivityPaused(false);
        
		if (BA.isShellModeRuntimeCheck(processBA))
			processBA.raiseEvent2(null, true, "CREATE", true, "quasanex.EntspannungKinder.hintergrund", processBA, _service);
	    if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            BA.LogInfo("** Service (hintergrund) Create **");
            processBA.raiseEvent(null, "service_create");
		}
        processBA.runHook("oncreate", this, null);
    }
		@Override
		public void onStart(android.content.Intent intent, int startId) {
			// The legacy callback passes zero flags and start id, so both entry points share one
			// start path.
			onStartCommand(intent, 0, 0);
		}
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	if (ServiceHelper.StarterHelper.onStartCommand(processBA)) {
			handleStart(intent);
		} else {
			// Create and start are deferred until the starter service is ready
			ServiceHelper.StarterHelper.waitForLayout = new Runnable() {
				public void run() {
                    BA.LogInfo("** Service (hintergrund) Create **");
                    processBA.raiseEvent(null, "service_create");
                    handleStart(intent);
                }
            };
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// Tells the system not to recreate the service by itself after it is killed.
		return android.app.Service.START_NOT_STICKY;
    }
    private void handleStart(android.content.Intent intent) {
        BA.LogInfo("** Service (hintergrund) Start **");
        Method startSub = processBA.htSubs.get("service_start");
        if (startSub != null) {
            // A service_start sub that takes a parameter gets an IntentWrapper. With a null intent
            // the wrapper is left without an object.
            if (startSub.getParameterTypes().length > 0) {
                anywheresoftware.b4a.objects.IntentWrapper iw = new anywheresoftware.b4a.objects.IntentWrapper();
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
        return null;
    }
    @Override
    public void onDestroy() {
        BA.LogInfo("** Service (hintergrund) Destroy **");
        // The destroy event is raised before service and mostCurrent are cleared, so
        // _service_destroy can still call mostCurrent._service.StopForeground.
        processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
        processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
    }

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Seconds counted by timersec since create; it drives both the pause length and the end of the
 * timed mode.
 */
public static int _aktsec = 0;
public static anywheresoftware.b4a.objects.MediaPlayerWrapper _mps = null;
public static String _verzeichnis = "";
public static String _aktuellemp3 = "";
/**
 * Planned session length in seconds. Zero means the single-track mode that ends in mps_complete.
 */
public static int _laufzeitmedi = 0;
public static String _titel = "";
public static barxdroid.advancednotification.AdvancedNotification _n = null;
/**
 * Silent seconds counted since playback last stopped; it is reset whenever it reaches the
 * _berechnepause value.
 */
public static int _pausecount = 0;
public static String _logzeile = "";
public static anywheresoftware.b4a.phone.Phone.PhoneWakeState _pw = null;
public static anywheresoftware.b4a.phone.PhoneEvents _phe = null;
public static anywheresoftware.b4a.phone.Phone.PhoneId _phid = null;
public static anywheresoftware.b4a.objects.Timer _timer1 = null;
public static anywheresoftware.b4a.objects.Timer _timersec = null;
/**
 * Either flag, when true, stops the timed mode from resuming playback after a pause.
 */
public static boolean _tonaus = false;
public static boolean _pausegesetzt = false;
/**
 * Serves as the notification id for Notify, StartForeground and StopForeground, and picks which
 * versions write a success in mps_complete.
 */
public static int _version = 0;
public b4a.example.dateutils _dateutils = null;
public quasanex.EntspannungKinder.main _main = null;
public quasanex.EntspannungKinder.zeigetitel _zeigetitel = null;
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
// Number of silent seconds before playback is resumed; grows with the elapsed time
public static int  _berechnepause() throws Exception{
int _pause = 0;
_pause = 0;
// The first true condition wins, so shared bounds go to the lower band. At 60 s the pause is 2, at
// 61 s it is 4, at 250 s it is 10, and above 600 s it is 30.
switch (BA.switchObjectToInt(anywheresoftware.b4a.keywords.Common.True,_aktsec<=60,_aktsec>=60 && _aktsec<=120,_aktsec>=120 && _aktsec<=240,_aktsec>=240 && _aktsec<=300,_aktsec>=300 && _aktsec<=480,_aktsec>=480 && _aktsec<=600,_aktsec>=600)) {
case 0: {
_pause = (int) (2);
 break; }
case 1: {
_pause = (int) (4);
 break; }
case 2: {
_pause = (int) (6);
 break; }
case 3: {
_pause = (int) (10);
 break; }
case 4: {
_pause = (int) (15);
 break; }
case 5: {
_pause = (int) (20);
 break; }
case 6: {
_pause = (int) (30);
 break; }
}
;
return _pause;
}
// Asks the PowerManager via reflection whether the screen is on
public static boolean  _isscreenon() throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
_r.Target = (Object)(_r.GetContext(processBA));
_r.Target = _r.RunMethod2("getSystemService","power","java.lang.String");
return BA.ObjectToBoolean(_r.RunMethod("isScreenOn"));
}
public static String  _mps_complete() throws Exception{
int _dauer = 0;
// Acts only in the single-track mode; in the timed mode a finished track is restarted by timersec
// instead.
if (_laufzeitmedi==0) { 
anywheresoftware.b4a.keywords.Common.Log("Event mp_Complete ausgelöst!");
_dauer = 0;
// The duration is taken in milliseconds and turned into whole seconds, so 754000 ms becomes 754.
_dauer = (int) (_mps.getDuration()/(double)1000);
if (_version==1 || _version==2 || _version==10 || _version==12) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(processBA,(Object)(mostCurrent._media.getObject()),"schreibeErfolg",(Object)(_dauer),(Object)(_titel));
 };
mostCurrent._media._mediaexit = anywheresoftware.b4a.keywords.Common.True;
anywheresoftware.b4a.keywords.Common.CancelScheduledService(processBA,hintergrund.getObject());
anywheresoftware.b4a.keywords.Common.StopService(processBA,hintergrund.getObject());
 };
return "";
}
/**
 * Any phone state change pauses playback. In the timed mode timersec then sees silence and resumes
 * after the current pause length, unless _tonaus or _pausegesetzt is set.
 */
public static String  _pe_phonestatechanged(String _newstate,String _incomingnumber,anywheresoftware.b4a.objects.IntentWrapper _data) throws Exception{
anywheresoftware.b4a.keywords.Common.Log("hintergrund.PE_PhoneStateChanged: State="+_newstate);
_mps.Pause();
return "";
}
public static String  _process_globals() throws Exception{
_aktsec = 0;
_mps = new anywheresoftware.b4a.objects.MediaPlayerWrapper();
_verzeichnis = "";
_aktuellemp3 = "";
_laufzeitmedi = 0;
_titel = "";
_n = new barxdroid.advancednotification.AdvancedNotification();
_pausecount = 0;
_logzeile = "";
_pw = new anywheresoftware.b4a.phone.Phone.PhoneWakeState();
_phe = new anywheresoftware.b4a.phone.PhoneEvents();
_phid = new anywheresoftware.b4a.phone.Phone.PhoneId();
_timer1 = new anywheresoftware.b4a.objects.Timer();
_timersec = new anywheresoftware.b4a.objects.Timer();
_tonaus = false;
_pausegesetzt = false;
_version = 0;
return "";
}
public static String  _service_create() throws Exception{
_aktsec = (int) (0);
_pausecount = (int) (0);
// Copied fresh on each create, so each session uses the media module's run time.
_laufzeitmedi = mostCurrent._media._laufzeitmedi;
mostCurrent._media._mediaexit = anywheresoftware.b4a.keywords.Common.False;
try { _titel = mostCurrent._starter._titel;
_version = mostCurrent._starter._version;
_verzeichnis = mostCurrent._starter._sounddir;
_aktuellemp3 = mostCurrent._starter._soundfile;
 } 
       catch (Exception e6) {
			processBA.setLastException(e6);
// The method does not return here, so the notification and player setup below still runs.
anywheresoftware.b4a.keywords.Common.StopService(processBA,hintergrund.getObject());
 };
_n.Initialize();
_n.setSound(anywheresoftware.b4a.keywords.Common.False);
_n.setVibrate(anywheresoftware.b4a.keywords.Common.False);
_n.setIcon("icon");
_n.SetInfo(processBA,mostCurrent._utils._givetitle(processBA),_aktuellemp3,(Object)(mostCurrent._media.getObject()));
_n.Notify(_version);
// The wake lock, keep-alive and phone events taken here are released in _service_destroy.
_pw.PartialLock(processBA);
_pw.KeepAlive(processBA,anywheresoftware.b4a.keywords.Common.False);
_phe.InitializeWithPhoneState(processBA,"PE",_phid);
// The same _version is passed to StopForeground in _service_destroy, so both refer to one
// notification.
mostCurrent._service.StartForeground(_version,(android.app.Notification)(_n.getObject()));
// timersec ticks every second, timer1 fires 8 seconds after it is enabled
_timersec.Initialize(processBA,"timersec",(long) (1000));
_timer1.Initialize(processBA,"timer1",(long) (8000));
// Logs elapsed seconds, run time and title, for example "0//600//title" followed by a newline.
_logzeile = BA.NumberToString(_aktsec)+"//"+BA.NumberToString(_laufzeitmedi)+"//"+_titel+"\n";
anywheresoftware.b4a.keywords.Common.Log(_logzeile);
_mps.Initialize2(processBA,"mps");
try { _mps.Load(_verzeichnis,_aktuellemp3);
_timersec.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 } 
       catch (Exception e25) {
			processBA.setLastException(e25);
// Falls back to the default external directory. If the file is absent there too, timersec stays
// disabled, so neither progress updates nor the timed end ever start.
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),_aktuellemp3)) { 
_mps.Load(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),_aktuellemp3);
_timersec.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Datei "+_aktuellemp3+" nicht gefunden!",anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.Log("Fehler: "+_aktuellemp3+" nicht gefunden!");
 };
 };
// A failed start of playback ends the service rather than leaving it running silent.
try { _mps.Play();
 } 
       catch (Exception e37) {
			processBA.setLastException(e37);
anywheresoftware.b4a.keywords.Common.StopService(processBA,hintergrund.getObject());
 };
return "";
}
public static String  _service_destroy() throws Exception{
// Disabling timersec first keeps a pending tick from touching the player after it is released
// below.
_timersec.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_phe.StopListening();
mostCurrent._service.StopForeground(_version);
_mps.Stop();
_mps.Release();
_pw.ReleaseKeepAlive();
_pw.ReleasePartialLock();
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
return "";
}
public static String  _timer1_tick() throws Exception{
// Disabling itself makes the 8-second timer fire only once, after the closing sound has started.
_timer1.setEnabled(anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.Log("Hintergrund.timersec_tick Schreibeerfolge "+BA.NumberToString(_laufzeitmedi)+" "+_titel);
// Records the planned run time in seconds, not the position reached in the track.
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(processBA,(Object)(mostCurrent._media.getObject()),"schreibeErfolg",(Object)(_laufzeitmedi),(Object)(_titel));
anywheresoftware.b4a.keywords.Common.StopService(processBA,hintergrund.getObject());
return "";
}
public static String  _timersec_tick() throws Exception{
if (_laufzeitmedi!=0) { 
_logzeile = BA.NumberToString(_aktsec)+"//"+BA.ObjectToString(_mps.IsPlaying())+"//"+BA.NumberToString(_laufzeitmedi)+"//actsec:"+BA.NumberToString(_aktsec)+"//pausecount:"+BA.NumberToString(_berechnepause());
anywheresoftware.b4a.keywords.Common.Log(_logzeile);
if (_aktsec>=_laufzeitmedi) { 
// Runs only once: plays the closing sound and lets timer1 finish the service
if (mostCurrent._media._mediaexit==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.CancelScheduledService(processBA,hintergrund.getObject());
_mps.Load(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"meditationfertig.mp3");
_mps.Play();
_timer1.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._media._mediaexit = anywheresoftware.b4a.keywords.Common.True;
 };
 }else {
// Each silent second counts toward the pause. For example, at 200 s elapsed the pause is 6, so the
// track restarts on the sixth silent tick and the count starts over.
if (_mps.IsPlaying()==anywheresoftware.b4a.keywords.Common.False) { 
_pausecount = (int) (_pausecount+1);
if (_pausecount==_berechnepause()) { 
if (_tonaus==anywheresoftware.b4a.keywords.Common.False && _pausegesetzt==anywheresoftware.b4a.keywords.Common.False) { 
_mps.Play();
 };
_pausecount = (int) (0);
 };
 };
 };
// Incremented after the end check, so a 600 s run reaches its end on the tick where _aktsec is
// already 600.
_aktsec = (int) (_aktsec+1);
if (_isscreenon()) { 
// Progress goes out in milliseconds: 90 s of 600 s is sent as 90000 and 600000.
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(processBA,(Object)(mostCurrent._media.getObject()),"aktualisiereLaufzeit",(Object)(_aktsec*(long)1000),(Object)(_laufzeitmedi*(long)1000));
 };
 }else {
// Single-track mode: only logs and reports the player's own position and duration, also in
// milliseconds.
anywheresoftware.b4a.keywords.Common.Log("hintergrund.Service_Start: Mediaplayer spielt:"+BA.ObjectToString(_mps.IsPlaying())+", Laufzeit:"+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round(_mps.getPosition()/(double)1000))+" sec.");
try { if (_mps.IsPlaying()==anywheresoftware.b4a.keywords.Common.True && _isscreenon()) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(processBA,(Object)(mostCurrent._media.getObject()),"aktualisiereLaufzeit",(Object)(_mps.getPosition()),(Object)(_mps.getDuration()));
 };
 } 
       catch (Exception e23) {
			processBA.setLastException(e23);
// A player that throws here is treated as gone, and the service is stopped.
anywheresoftware.b4a.keywords.Common.Log("hintergrund.Service_Start Catch Event: mps war nicht mehr initialisiert");
anywheresoftware.b4a.keywords.Common.StopService(processBA,hintergrund.getObject());
 };
 };
return "";
}
}
