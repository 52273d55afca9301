/*
 * Static helpers for the app: connectivity and storage-writability checks, a licence value from
 * the starter's config, time and length formatting, download URL selection by category tag, and
 * the header image and title. _process_globals sets the colour constants and clears both flags.
 * _init sets _initrun and clears _fertig on its first call only, and later calls change nothing.
 */
package quasanex.EntspannungKinder;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.SocketWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.PackageManagerWrapper;
import anywheresoftware.b4a.phone.Phone;

import b4a.example.dateutils;

public class utils {
private static utils mostCurrent = new utils();
public static boolean _initrun = false;
public static boolean _fertig = false;
public static int _hgentspannungkinder = 0;
public static int _hgmeditationen = 0;
public static int _schriftrot = 0;
public static int _schriftgold = 0;
public static int _schriftorange = 0;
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
public erfolge _erfolge = null;
public dhd _dhd = null;
public httputils2service _httputils2service = null;
public mailparser _mailparser = null;
public news _news = null;

public static Object getObject() {
    throw new RuntimeException("Code module does not support this method.");
}

public static boolean  _checkconnection(BA _ba) throws Exception{
boolean _connected = false;
Phone _p = null;
SocketWrapper.ServerSocketWrapper _ss = null;
_p = new Phone();
_ss = new SocketWrapper.ServerSocketWrapper();
try {
// A socket on port 0 is opened only to read the local addresses, then closed. Any exception
// leaves the result false.
_ss.Initialize(_ba.processBA == null ? _ba : _ba.processBA,0,"");
Common.Log("mobile data state: "+_p.GetDataState()+" wifi_on: "+_p.GetSettings("wifi_on")+" server ip: "+_ss.GetMyIP()+"\n"+"wifi ip: "+_ss.GetMyWifiIP());
// Connected if there is a real IP and either mobile data or wifi is up.
if (_ss.GetMyIP().equals("127.0.0.1") == false && (_p.GetDataState().equalsIgnoreCase("CONNECTED") || _ss.GetMyWifiIP().equals("127.0.0.1") == false)) {
_connected = true;
 };
_ss.Close();
 } 
       catch (Exception e9) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e9);
 };
return _connected;
}
public static int  _checkproversion(BA _ba) throws Exception{
String _wert = "";
// An empty licence value is stored as "0" and returns 0. Otherwise the stored text is parsed as a
// double and truncated, so "1.0" gives 1, and text that is not a number throws
// NumberFormatException.
_wert = starter._cfgmanager.GetString("lizenz");
if ((_wert).equals("")) { 
starter._cfgmanager.SetString("lizenz","0");
return 0;
 }else {
return (int) (Double.parseDouble(_wert));
 }
}
public static String  _converttotimeformat(BA _ba,long _laenge) throws Exception{
int _totalsec = 0;
int _minuten = 0;
int _sek = 0;
// Milliseconds are rounded to whole seconds, then split into minutes and two-digit seconds: 125600
// ms gives 126 s, that is "2:06". Minutes are not capped, so 3725000 ms gives "62:05".
_totalsec = (int) (Common.Round(_laenge/(double)1000));
_minuten = (int) (Common.Floor(_totalsec/(double)60));
_sek = (int) (_totalsec%60);
return Common.NumberFormat(_minuten,1,0)+":"+Common.NumberFormat(_sek,2,0);
}
public static String  _getdownloadurl(BA _ba,int _tag,String _filename) throws Exception{
String _url = "";
_url = "";
// A video filename in starter._soundfile overrides the tag. Tags 1 and 2 give the same path, and
// any tag not listed returns "".
if (_inhaltistvideo(_ba,starter._soundfile)) { 
_url = "http://www.audio-downloads.example/apps/video/"+_filename;
 }else if(_tag==1) { 
_url = "http://www.audio-downloads.example/meditationen/"+_filename;
 }else if(_tag==2) { 
_url = "http://www.audio-downloads.example/meditationen/"+_filename;
 }else if(_tag==3) { 
_url = "http://www.audio-downloads.example/apps/geistigeRituale/"+_filename;
 }else if(_tag==4) { 
_url = "http://www.audio-downloads.example/apps/entspannungKinder/"+_filename;
 }else if(_tag==5) { 
_url = "http://www.audio-downloads.example/apps/namaste/"+_filename;
 }else if(_tag==10) { 
_url = "http://www.audio-downloads.example/apps/quick/"+_filename;
 }else if(_tag==12) { 
_url = "http://www.audio-downloads.example/apps/meditationen/"+_filename;
 };
return _url;
}
public static String  _givepackage(BA _ba) throws Exception{
return "quasanex.EntspannungKinder";
}
public static int  _givepackagenumber(BA _ba,String _package) throws Exception{
PackageManagerWrapper _para = null;
_para = new PackageManagerWrapper();
return _para.GetVersionCode(_package);
}
public static String  _givetitle(BA _ba) throws Exception{
return "Mara Lindqvist";
}
public static boolean  _inhaltistvideo(BA _ba,String _downloadedfile) throws Exception{
// True when ".mp4" appears anywhere in the name, not only at the end. The test is case-sensitive,
// so "clip.MP4" gives false.
if (_downloadedfile.indexOf(".mp4")!=-1) { 
return true;
 }else {
return false;
 }
}
public static String  _init(BA _ba) throws Exception{
if (_initrun==Common.False) { 
_initrun = Common.True;
_fertig = Common.False;
 };
return "";
}
public static String  _medilevel(BA _ba,int _laenge) throws Exception{
String _res = "";
_res = "";
// The first true range picks the level. Upper bounds are inclusive, so 60 gives "1", 61 gives "2",
// 250 gives "3" and anything above 2400 gives "8".
switch (BA.switchObjectToInt(Common.True,_laenge<=60,_laenge>60 && _laenge<=200,_laenge>200 && _laenge<=300,_laenge>300 && _laenge<=600,_laenge>600 && _laenge<=1200,_laenge>1200 && _laenge<=1800,_laenge>1800 && _laenge<=2400,_laenge>2400)) {
case 0: {
_res = "1";
 break; }
case 1: {
_res = "2";
 break; }
case 2: {
_res = "3";
 break; }
case 3: {
_res = "4";
 break; }
case 4: {
_res = "5";
 break; }
case 5: {
_res = "6";
 break; }
case 6: {
_res = "7";
 break; }
case 7: {
_res = "8";
 break; }
}
;
return _res;
}
public static String  _process_globals() throws Exception{
_initrun = false;
_fertig = Common.False;
_hgentspannungkinder = 0xff9acd32;
_hgmeditationen = 0xff8b7d6b;
_schriftrot = Colors.RGB(255,0,0);
_schriftgold = Colors.RGB(218,165,32);
_schriftorange = Colors.RGB(244,91,5);
return "";
}
public static String  _setheader(BA _ba,ImageViewWrapper _iv) throws Exception{
_iv.setBitmap(Common.LoadBitmap(File.getDirAssets(),"headerentspannungkinder.png").getObject());
return "";
}
public static String  _settitle(BA _ba,ActivityWrapper _act) throws Exception{
_act.setTitle("Mara Lindqvist");
return "";
}
/**
 * Writes, reads back and deletes a small file. Any exception is logged and returns false, and a
 * read-back other than "test" also returns false. If the write succeeds but a later step throws,
 * test.tmp stays behind.
 */
public static boolean  _writetest(BA _ba,String _dir) throws Exception{
String _res = "";
try {
File.WriteString(_dir,"test.tmp","test");
_res = File.ReadString(_dir,"test.tmp");
File.Delete(_dir,"test.tmp");
 } 
       catch (Exception e8) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e8);
Common.Log(Common.LastException(_ba).getMessage());
return false;
 };
return (_res.equals("test"));
}
}
