/*
 * Parses a raw mail message, held as one string, into a _message and saves base64 parts as files
 * under _dir. All steps share one static cursor, _index: _readnextline consumes characters from
 * it, and _parseheaders reads header lines up to the first blank one. After that, _parsesimplebody
 * takes the rest as the body, or _parsemultipartbody walks the parts split by _boundary, which
 * _parseheaders sets from the content type. _index and _boundary are reset only by
 * _process_globals, so their values carry over from one parse to the next.
 */
package quasanex.EntspannungKinder;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.StringUtils;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;

import b4a.example.dateutils;

import java.util.Arrays;

public class mailparser {
private static mailparser mostCurrent = new mailparser();
public static int _index = 0;
public static String _boundary = "";
public static String _dir = "";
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
public httputils2service _httputils2service = null;
public news _news = null;

public static Object getObject() {
    throw new RuntimeException("Code module does not support this method.");
}

/**
 * The q placeholders become double quotes, so boundary="abc" stores abc. An unquoted boundary does
 * not match, returns false and leaves _boundary as it was.
 */
public static boolean  _findboundary(BA _ba,String _header) throws Exception{
Regex.MatcherWrapper _m = null;
_m = new Regex.MatcherWrapper();
_m = Regex.Matcher2("boundary=\\q([^q]+)\\q".replace("q","\""),Regex.CASE_INSENSITIVE,_header);
if (_m.Find()) { 
_boundary = _m.Group(1);
 }else {
return false;
 };
return true;
}
public static String  _handlepart(BA _ba,String _header,String _body,_message _res) throws Exception{
Regex.MatcherWrapper _m = null;
String _filename = "";
StringUtils _su = null;
File.OutputStreamWrapper _out = null;
byte[] _data = null;
// Only base64 parts are saved. The filename is reduced to its last path segment, and an empty, "."
// or ".." name becomes attachmentN, where N is the attachment count plus one (for example
// attachment3 when two are already listed). A file with the same name is overwritten.
if (Regex.Matcher2("Content-Transfer-Encoding:\\s*base64",Regex.CASE_INSENSITIVE,_header).Find()) { 
_m = new Regex.MatcherWrapper();
_m = Regex.Matcher2("filename=\\s*q([^q]+)q".replace("q","\""),Regex.CASE_INSENSITIVE,_header);
_filename = "";
if (_m.Find()) { 
_filename = _lastsegment(_m.Group(1));
 };
if (_filename.equals("") || _filename.equals(".") || _filename.equals("..")) { 
_filename = "attachment"+BA.NumberToString(_res.Attachments.getSize()+1);
 };
_su = new StringUtils();
_out = new File.OutputStreamWrapper();
_data = _su.DecodeBase64(_body);
_out = File.OpenOutput(_dir,_filename,false);
Common.Log("file saved: "+_filename+" ("+BA.NumberToString(_data.length)+" bytes)");
_out.WriteBytes(_data,0,_data.length);
_out.Close();
_res.Attachments.Add(_filename);
 }else 
{
// A text part replaces Body, so when several text parts appear the last one wins.
if (Regex.Matcher2("Content-Type:\\s*text/",Regex.CASE_INSENSITIVE,_header).Find()) { 
_res.Body = _body;
 };};
return "";
}
/**
 * Keeps the text after the last slash or backslash, so "a/b\c.pdf" gives "c.pdf". With neither,
 * the index is -1 and the whole trimmed name is kept.
 */
private static String _lastsegment(String _name) {
int _i = Math.max(_name.lastIndexOf('/'), _name.lastIndexOf('\\'));
return _name.substring(_i + 1).trim();
}
public static String  _parseheaders(BA _ba,String _data,_message _res) throws Exception{
String _nextline = "";
String[] _arrelements = null;
String _temp = "";
_nextline = _readnextline(_ba,_data);
while (_nextline.length()>0) {
_arrelements = new String[0];
Arrays.fill(_arrelements,"");
// Splits on every colon, so only the text between the first and second colon is kept, with its
// leading space. "Subject: Re: Hi" stores " Re". Lines without a colon, such as folded
// continuations, are ignored.
_arrelements = Regex.Split(":",_nextline);
if (_arrelements.length>=2) { 
switch (BA.switchObjectToInt(_arrelements[0].toLowerCase(),"from","to","cc","bcc","subject","content-type")) {
case 0: {
_res.FromField = _arrelements[1];
 break; }
case 1: {
_res.ToField = _arrelements[1];
 break; }
case 2: {
_res.CCField = _arrelements[1];
 break; }
case 3: {
_res.BCCField = _arrelements[1];
 break; }
case 4: {
_res.Subject = _arrelements[1];
 break; }
case 5: {
_temp = _arrelements[1].toLowerCase();
_res.ContentType = _arrelements[1];
if (_temp.contains("multipart/")) { 
// The boundary may be on the same line or on the following one.
if (_findboundary(_ba,_nextline)==Common.False) { 
_findboundary(_ba,_readnextline(_ba,_data));
 };
 };
 break; }
default: {
 break; }
}
;
 };
_nextline = _readnextline(_ba,_data);
 }
;
return "";
}
public static String  _parsemultipartbody(BA _ba,String _data,_message _res) throws Exception{
int _nextparti = 0;
StringBuilderWrapper _sb = null;
String _l = "";
// Jumps the shared cursor to the first delimiter at or after the end of the headers.
_index = _data.indexOf("--"+_boundary,_index);
// read the rest of the boundary line
_readnextline(_ba,_data);
_sb = new StringBuilderWrapper();
_sb.Initialize();
// Each pass collects one part's header lines, then hands the text between the blank line and the
// next delimiter to _handlepart.
while (_index<_data.length()) {
_l = _readnextline(_ba,_data);
// Collect the part headers until the blank line.
if (_l.length()>0) { 
_sb.Append(_l).Append(" ");
continue;};
if (_index>=_data.length()) { 
continue;};
_nextparti = _data.indexOf("--"+_boundary,_index);
// The CRLF before the next delimiter belongs to the delimiter and is left out of the part. Parts no
// longer than that are skipped.
if (_nextparti-2>_index) { 
_handlepart(_ba,_sb.ToString(),_data.substring(_index,_nextparti-2),_res);};
// -1 means there is no later delimiter, so parsing ends. Otherwise the cursor moves to the
// delimiter, its line is consumed and the header buffer is cleared for the next part.
if (_nextparti==-1) { 
break;};
_index = _nextparti;
_readnextline(_ba,_data);
_sb.Initialize();
 }
;
return "";
}
public static String  _parsesimplebody(BA _ba,String _data,_message _res) throws Exception{
// Takes everything from the cursor, which _parseheaders left just after the blank line.
_res.Body = _data.substring(_index);
return "";
}
public static String  _process_globals() throws Exception{
_index = 0;
_boundary = "";
_dir = "";
return "";
}
public static String  _readnextline(BA _ba,String _data) throws Exception{
StringBuilderWrapper _sb = null;
char _c = '\0';
_sb = new StringBuilderWrapper();
_sb.Initialize();
// Returns the line without its terminator and leaves _index at the start of the next line. CR, LF
// and CRLF each end a line, so for "a\r\nb" it returns "a" and moves _index from 0 to 3. At the
// end of data it returns "", the same as for a blank line, which ends the header loop.
while (_index<_data.length()) {
_c = _data.charAt(_index);
_index = (int) (_index+1);
if (_c==Common.Chr(13) || _c==Common.Chr(10)) { 
// Treat CR LF as a single line break.
if (_c==Common.Chr(13) && _index<_data.length() && _data.charAt(_index)==Common.Chr(10)) { 
_index = (int) (_index+1);
 };
break;
 }else {
_sb.Append(BA.ObjectToString(_c));
 };
 }
;
return _sb.ToString();
}
/**
 * Result holder. Initialize must be called before parsing, because _handlepart adds to Attachments
 * and reads its size.
 */
public static class _message{
public boolean IsInitialized;
public String FromField;
public String ToField;
public String CCField;
public String BCCField;
public String Subject;
public String Body;
public String ContentType;
public List Attachments;
public void Initialize() {
IsInitialized = true;
FromField = "";
ToField = "";
CCField = "";
BCCField = "";
Subject = "";
Body = "";
ContentType = "";
Attachments = new List();
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
}
