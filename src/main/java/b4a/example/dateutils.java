/*
 * Turns a tick count into one display string: the date, a single space, then the time.
 */
package b4a.example;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.DateTime;

public class dateutils {
// Date and time of the ticks in the current DateTime formats
public static String  _tickstostring(BA _ba,long _ticks) throws Exception{
return DateTime.Date(_ticks)+" "+DateTime.Time(_ticks);
}
}
