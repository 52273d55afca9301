/*
 * Schedules daily reminder notifications by restarting itself at computed times. On each start,
 * _service_start reads from preferences the window start and end times, the interval in hours and
 * the daily count. It then compares the current hour and minute with the window, may show
 * notification _n1, and saves the updated count under "heutigeWiederholungen". Last, it books the
 * next start with StartServiceAt. _service_create stops the service when the "erinnerung"
 * preference is off, configures the notifications and fixes the time format the parsing relies on,
 * and _service_destroy resets the saved count to 0 and cancels the notification.
 */
package quasanex.EntspannungKinder;

import android.app.Service;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ServiceHelper;

import b4a.example.dateutils;

public class erinnereservice extends Service {
	/**
	 * Turns any broadcast into a service start, carrying the broadcast intent in the
	 * "b4a_internal_intent" extra.
	 */
	public static class erinnereservice_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(android.content.Context context, android.content.Intent intent) {
			android.content.Intent in = new android.content.Intent(context, erinnereservice.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			context.startService(in);
		}

	}
    static erinnereservice mostCurrent;
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return erinnereservice.class;
	}

	@Override
	public void onCreate() {
        mostCurrent = this;
        if (processBA == null) {
			// Built once per process, so the subs and static settings survive between the repeated
			// scheduled starts.
			processBA = new BA(this, null, null, "quasanex.EntspannungKinder", "quasanex.EntspannungKinder.erinnereservice");
			if (BA.isShellModeRuntimeCheck(processBA)) {
				processBA.raiseEvent2(null, true, "SHELL", false);
			}
            try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            
			processBA.loadHtSubs(this.getClass());
	        ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        processBA.setActivityPaused(false);
        if (BA.isShellModeRuntimeCheck(processBA))
			processBA.raiseEvent2(null, true, "CREATE", true, "quasanex.EntspannungKinder.erinnereservice", processBA, _service);
        
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            BA.LogInfo("** Service (erinnereservice) Create **");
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
            // Deferred create and start run together once the starter is ready, keeping
            // service_create before service_start.
            ServiceHelper.StarterHelper.waitForLayout = new Runnable() {
                public void run() {
                	BA.LogInfo("** Service (erinnereservice) Create **");
                    processBA.raiseEvent(null, "service_create");
                	handleStart(intent);
                }
            };
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// The system does not recreate the service after killing it; the start already booked with
		// StartServiceAt still applies.
		return android.app.Service.START_NOT_STICKY;
    }
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (erinnereservice) Start **");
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
		return null;
	}

	@Override
	public void onDestroy() {
        BA.LogInfo("** Service (erinnereservice) Destroy **");
		// Raising service_destroy here saves the reset counter and cancels the notification before
		// the instance is dropped.
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}
        public Common __c = null;
	//Dieser Service sorgt dafuer, dass in gewuenschten Zeitabstaenden eine Erinnerung gesendet wird.
//zwischen Start- und Endzeit wird jeweils das Intervall gewartet, bis die gewuenschte Anzahl Erinnerungen erreicht ist.
//
//Die Einstellungen kommen aus der globalen Preferenceactivity.
//
	public static int _erinnernanzahl = 0;
	/**
	 * Interval in hours from "intervallerinnerungen", default 24; converted to milliseconds when
	 * the next start is scheduled.
	 */
	public static float _erinnernnach = 0f;
	/**
	 * Reminders counted today, loaded from and saved back to "heutigeWiederholungen" on every
	 * start.
	 */
	public static int _aktcount = 0;
	public static barxdroid.advancednotification.AdvancedNotification _n = null;
	/**
	 * _n1 is the notification that is shown, cancelled and renewed under id _notifyid.
	 */
	public static barxdroid.advancednotification.AdvancedNotification _n1 = null;
	/**
	 * Window limits as "HH:mm:ss" strings, both defaulting to 21:00:00.
	 */
	public static String _startzeit = "";
	public static String _endzeit = "";
	/**
	 * _cfgm serves every read and write in _service_start and _service_destroy; _cfgmanager is
	 * used only for the "erinnerung" switch in _service_create.
	 */
	public static anywheresoftware.b4a.objects.preferenceactivity.PreferenceManager _cfgm = null;
	public static String _sound = "";
	public static boolean _cfgerinnerung = false;
	public static anywheresoftware.b4a.objects.preferenceactivity.PreferenceManager _cfgmanager = null;
	/**
	 * Stays 0, and every notify and cancel of _n1 uses this id.
	 */
	public static int _notifyid = 0;
	public dateutils _dateutils = null;
	public quasanex.EntspannungKinder.main _main = null;
	public quasanex.EntspannungKinder.hintergrund _hintergrund = null;
	public quasanex.EntspannungKinder.zeigetitel _zeigetitel = null;
	public quasanex.EntspannungKinder.media _media = null;
	public quasanex.EntspannungKinder.downloadservice _downloadservice = null;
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

public static String  _process_globals() throws Exception{
_erinnernanzahl = 0;
_erinnernnach = 0f;
_aktcount = 0;
_n = new barxdroid.advancednotification.AdvancedNotification();
_n1 = new barxdroid.advancednotification.AdvancedNotification();
_startzeit = "";
_endzeit = "";
_cfgm = new anywheresoftware.b4a.objects.preferenceactivity.PreferenceManager();
_sound = "";
_cfgerinnerung = false;
_cfgmanager = new anywheresoftware.b4a.objects.preferenceactivity.PreferenceManager();
_notifyid = 0;
return "";
}
public static String  _service_create() throws Exception{
try { 
// If reading the switch throws, the method returns at once and leaves the notifications
// unconfigured.
_cfgerinnerung = _cfgmanager.GetBoolean("erinnerung");
 } 
       catch (Exception e) {
			processBA.setLastException(e);
_cfgerinnerung = anywheresoftware.b4a.keywords.Common.False;
if (true) return "";
 };
if (_cfgerinnerung==anywheresoftware.b4a.keywords.Common.False) { 
// StopService only requests the stop; the setup below still runs.
anywheresoftware.b4a.keywords.Common.StopService(processBA,"");
 };
_n.Initialize();
_n.setSound(anywheresoftware.b4a.keywords.Common.False);
_n.setVibrate(anywheresoftware.b4a.keywords.Common.False);
_n.setIcon("icon");
_n1.Initialize();
_n1.setIcon("icon");
_n1.setVibrate(anywheresoftware.b4a.keywords.Common.False);
_n1.setSound(anywheresoftware.b4a.keywords.Common.False);
_n1.setAutoCancel(anywheresoftware.b4a.keywords.Common.True);
//deutsches Datums- und Zeitformat erzwingen
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("dd.MM.yyyy");
// _service_start builds and parses times as "HH:mm:ss" strings, so TimeParse there depends on this
// format.
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat("HH:mm:ss");
return "";
}
public static String  _service_destroy() throws Exception{
_aktcount = (int)(0);
// Saving 0 means the next start inside the window schedules a reminder without showing one.
_cfgm.SetString("heutigeWiederholungen",anywheresoftware.b4a.keywords.Common.NumberFormat(_aktcount,1,(int)(0)));
if (_n1.IsInitialized()) { 
_n1.Cancel(_notifyid);};
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
String _wunsch = "";
String _now = "";
long _nowticks = 0L;
long _start = 0L;
long _end = 0L;
long _erinnerung = 0L;
// Needed when _service_create returned early and never initialised _n1.
if (_n1.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
_n1.Initialize();};
_startzeit = _cfgm.GetString("tageserinnerung");
//Default, wenn nichts eingestellt ist
if ((_startzeit).equals("")) { 
_startzeit = "21:00:00";};
// A stored "HH:mm" value such as "21:30" becomes "21:30:00" to match the time format.
if (_startzeit.length()==5) { 
_startzeit = _startzeit+":00";};
_endzeit = _cfgm.GetString("tageserinnerungende");
//Default
if ((_endzeit).equals("")) { 
_endzeit = "21:00:00";};
if (_endzeit.length()==5) { 
_endzeit = _endzeit+":00";};
_wunsch = _cfgm.GetString("intervallerinnerungen");
anywheresoftware.b4a.keywords.Common.Log("Erinnerungsintervall: "+_wunsch);
if ((_wunsch).equals("")) { 
// Empty means every 24 hours; a non-numeric value makes Double.parseDouble throw.
_erinnernnach = 24;}
else {
_erinnernnach = (float)(Double.parseDouble(_wunsch));};
_wunsch = _cfgm.GetString("anzahlerinnerungen");
if ((_wunsch).equals("")) { 
_erinnernanzahl = (int)(1);}
else {
// Fractional counts are cut off, e.g. "2.7" gives 2.
_erinnernanzahl = (int)(Double.parseDouble(_wunsch));};
if (_cfgm.GetBoolean("erinnerungston")) { 
// Only with the "erinnerungston" preference set does _n1 get the custom sound from _sound.
_n1.SetCustomSound(_sound);};
// Seconds are forced to 00, e.g. 21:07:42 becomes "21:07:00", so the default window of 21:00:00 to
// 21:00:00 matches only during the minute 21:00.
_now = anywheresoftware.b4a.keywords.Common.NumberFormat(anywheresoftware.b4a.keywords.Common.DateTime.GetHour(anywheresoftware.b4a.keywords.Common.DateTime.getNow()),(int)(2),(int)(0))+":"+anywheresoftware.b4a.keywords.Common.NumberFormat(anywheresoftware.b4a.keywords.Common.DateTime.GetMinute(anywheresoftware.b4a.keywords.Common.DateTime.getNow()),(int)(2),(int)(0))+":00";
anywheresoftware.b4a.keywords.Common.Log("Aktuelle Zeit: "+_now);
//jetzt in Ticks
_nowticks = anywheresoftware.b4a.keywords.Common.DateTime.TimeParse(_now);
anywheresoftware.b4a.keywords.Common.Log("Erinnern ab: "+_startzeit);
// Start and end become today's ticks at those times, so they compare directly with _nowticks.
_start = anywheresoftware.b4a.keywords.Common.DateTime.TimeParse(_startzeit);
_end = anywheresoftware.b4a.keywords.Common.DateTime.TimeParse(_endzeit);
anywheresoftware.b4a.keywords.Common.Log("Erinnern bis:"+_endzeit);
//Zahl der heute schon erfolgten Erinnerungen
_wunsch = _cfgm.GetString("heutigeWiederholungen");
if ((_wunsch).equals("")) { 
_aktcount = (int)(0);}
else {
_aktcount = (int)(Double.parseDouble(_wunsch));};
anywheresoftware.b4a.keywords.Common.Log("heutige Wiederholungen:"+BA.NumberToString(_aktcount));
//Zeit, wann der Service wieder gestartet wird
_erinnerung = (long)(0);
//Im Erinnerungszeitraum
if (_nowticks>=_start && _nowticks<=_end) { 
// Count 0 schedules the first reminder one interval ahead without notifying; counts 1 to
// _erinnernanzahl notify; above that the series waits for tomorrow. With _erinnernanzahl 2, starts
// at counts 0, 1 and 2 schedule, notify and notify, and count 3 moves to tomorrow.
if (_aktcount==0) { 
// Example: an interval of 1.5 hours gives now + 1.5 × 3600000 = now + 5400000 ms.
_erinnerung = (long)(anywheresoftware.b4a.keywords.Common.DateTime.getNow()+_erinnernnach*(60*60*1000));
anywheresoftware.b4a.keywords.Common.Log("Naechste Erinnerung:"+mostCurrent._dateutils._tickstostring(processBA,_erinnerung));
_aktcount = (int)(_aktcount+1);
 }else if(_aktcount>_erinnernanzahl) { 
anywheresoftware.b4a.keywords.Common.Log("Azahl Erinnerungen heute erfuellt, naechster Serienstart setzen !");
//Wiederaufnahme morgen zur Startzeit
_erinnerung = (long)(_start+(24*1000*60*60));
anywheresoftware.b4a.keywords.Common.Log("Naechste Erinnerung:"+mostCurrent._dateutils._tickstostring(processBA,_erinnerung));
_n1.Cancel(_notifyid);
// Count 1 makes tomorrow's first start inside the window notify at once instead of waiting an
// interval.
_aktcount = (int)(1);
 }else {
_n1.setTickerText("");
// Empty title and text; tapping opens main.
_n1.SetInfo(processBA,"","",(Object)(mostCurrent._main.getObject()));
_n1.Notify(_notifyid);
_erinnerung = (long)(anywheresoftware.b4a.keywords.Common.DateTime.getNow()+_erinnernnach*(60*60*1000));
anywheresoftware.b4a.keywords.Common.Log("Naechste Erinnerung:"+mostCurrent._dateutils._tickstostring(processBA,_erinnerung));
_aktcount = (int)(_aktcount+1);
 };
 }else {
// Before today's start the next run is that start, and after the end it is the same start time
// tomorrow; if both conditions hold, the second block wins.
if (_nowticks<=_start) { 
_erinnerung = _start;
anywheresoftware.b4a.keywords.Common.Log("Neue Startzeit heute:"+mostCurrent._dateutils._tickstostring(processBA,_erinnerung));
_aktcount = (int)(1);
_n1.Cancel(_notifyid);
 };
//Serie fuer heute beendet
if (_nowticks>=_end) { 
_erinnerung = (long)(_start+(24*1000*60*60));
anywheresoftware.b4a.keywords.Common.Log("Neue Startzeit morgen:"+mostCurrent._dateutils._tickstostring(processBA,_erinnerung));
_aktcount = (int)(1);
_n1.Cancel(_notifyid);
 };
 };
// The count is saved on every start so the next scheduled run continues the series.
_cfgm.SetString("heutigeWiederholungen",anywheresoftware.b4a.keywords.Common.NumberFormat(_aktcount,1,(int)(0)));
// The final True lets the scheduled start wake the device from sleep.
anywheresoftware.b4a.keywords.Common.StartServiceAt(processBA,"",_erinnerung,anywheresoftware.b4a.keywords.Common.True);
return "";
}
}
