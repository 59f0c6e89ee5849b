/*
 * Static date helpers built on the shared B4X DateTime keyword. They format millisecond durations,
 * reformat date strings from one pattern to another, give today's date in several orders, and add
 * day counts to a start date for named periods. Several methods change the global DateTime date
 * format to parse or print, then set it to "yyyy/MM/dd" whatever it was before. _rest_sum and
 * _longdate parse with the format in effect when they are called. Parse failures are caught and
 * the input string is returned.
 */
package b4x.duke;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4j.objects.FxBA;

import b4j.example.cssutils;
import b4j.example.dateutils;

public class fechas {
public static fechas mostCurrent = new fechas();
public static BA ba = new FxBA("b4x.duke", "b4x.duke.fechas", null);
public static Common __c = null;
public static dateutils _d = null;
public static cssutils _css = null;
public static main _main = null;
public static base64 _encode64 = null;
public static main_mnu_rsg _main_mnu_rsg = null;
public static b4xpages _b4xpages = null;
public static b4xcollections _b4xcollections = null;
public static httputils2service _httputils2service = null;
public static xuiviewsutils _xui = null;

static {
ba.loadHtSubs(fechas.class);
if (ba.getClass().getName().endsWith("ShellBA")) {
ba.raiseEvent2(null, true, "SHELL", false);
ba.raiseEvent2(null, true, "CREATE", true, "b4x.duke.fechas", ba);
}
}

public static Class<?> getObject() {
return fechas.class;
}

/**
 * Holds three full date patterns filled by _dd_mm_yyyy; each field name only hints at which part
 * comes first.
 */
public static class _varfechas{
public boolean IsInitialized;
public String dd;
public String MM;
public String yy;
public void Initialize() {
IsInitialized = true;
dd = "";
MM = "";
yy = "";
}
@Override
 public String toString() {
 return BA.TypeToString(this, false);}
}

public static String _process_globals() throws Exception{
return "";
}
// Duration in milliseconds as "H Horas y MM Minutos con SS Segundos"
public static String  _formatduration(long _ms) throws Exception{
int _hours = 0;
int _minutes = 0;
int _seconds = 0;
// Hours are not capped at 24. For ms = 3723004: hours 1, minutes 123004/60000 = 2, seconds
// 3004/1000 = 3, giving "1 Horas y 02 Minutos con 03 Segundos".
_hours = (int) (_ms/3600000.0);
_minutes = (int) ((_ms%3600000L)/60000.0);
_seconds = (int) ((_ms%60000L)/1000.0);
return Common.SmartStringFormatter("1.0",(Object)(_hours))+" Horas y "+Common.SmartStringFormatter("2.0",(Object)(_minutes))+" Minutos con "+Common.SmartStringFormatter("2.0",(Object)(_seconds))+" Segundos";
}
// Duration in milliseconds as "HH:MM:SS:ms"
public static String  _formatdurationclock(long _ms) throws Exception{
int _hours = 0;
int _minutes = 0;
int _seconds = 0;
int _millis = 0;
_hours = (int) (_ms/3600000.0);
_minutes = (int) ((_ms%3600000L)/60000.0);
_seconds = (int) ((_ms%60000L)/1000.0);
// The same 3723004 ms gives millis 4, padded to three digits: "01:02:03:004".
_millis = (int) (_ms%1000L);
return Common.SmartStringFormatter("2.0",(Object)(_hours))+":"+Common.SmartStringFormatter("2.0",(Object)(_minutes))+":"+Common.SmartStringFormatter("2.0",(Object)(_seconds))+":"+Common.SmartStringFormatter("3.0",(Object)(_millis));
}
/**
 * Builds a new record on every call and serves as the source of the three patterns; the .yy
 * pattern is the one the other methods restore.
 */
public static _varfechas  _dd_mm_yyyy() throws Exception{
_varfechas _formats = null;
_formats = new _varfechas();
_formats.Initialize();
_formats.dd = "dd/MM/yyyy";
_formats.MM = "MM/dd/yyyy";
_formats.yy = "yyyy/MM/dd";
return _formats;
}
/**
 * Matching is exact and case-sensitive, and an unknown period returns "". Weeks count as 7 days,
 * "Quincenal" as 15 and months as 30, so "Semanal" with quantity 2 adds 14 days.
 */
public static String  _fecha_fin(String _period,String _startdate,int _quantity) throws Exception{
String _enddate = "";
_enddate = "";
if ((_period).equals("Diario")) { 
_enddate = _rest_sum(_startdate,_quantity);
 }else if((_period).equals("Semanal")) { 
_enddate = _rest_sum(_startdate,(int) (_quantity*7));
 }else if((_period).equals("Quincenal")) { 
_enddate = _rest_sum(_startdate,(int) (_quantity*15));
 }else if((_period).equals("Mensual")) { 
_enddate = _rest_sum(_startdate,(int) (_quantity*30));
 };
return _enddate;
}
public static String  _convertdateformat(String _date,String _fromformat,String _toformat) throws Exception{
String _newdate = "";
long _time = 0L;
try {
// Dashes become slashes before parsing, so a dash-separated input can match a slash-separated
// fromFormat.
_date = _date.replace("-","/");
Common.DateTime.setDateFormat(_fromformat);
_time = anywheresoftware.b4a.keywords.Common.DateTime.DateParse(_date);
Common.DateTime.setDateFormat(_toformat);
_newdate = Common.DateTime.Date(_time);
// restore the default format
Common.DateTime.setDateFormat(_dd_mm_yyyy().yy);
return _newdate;
} 
       catch (Exception e7) {
			ba.setLastException(e7);
// The catch also restores the default pattern. It returns the input after the dash replacement,
// not the exact string passed in.
Common.DateTime.setDateFormat(_dd_mm_yyyy().yy);
Common.LogImpl("123789581","ERROR FORMAT: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_date)),0);
return _date;
}
}
// Today's date as "<day name> <day> de <month name>, <year>"
public static String  _longdatenow() throws Exception{
String _dayname = "";
String _day = "";
String _year = "";
String _result = "";
// The format is set to month-first for these calls and reset to yyyy/MM/dd after the result is
// built.
DateTime.setDateFormat(_dd_mm_yyyy().MM);
_dayname = dateutils._getdayofweekname(DateTime.getNow());
_day = BA.NumberToString(DateTime.GetDayOfMonth(DateTime.getNow()));
_year = BA.NumberToString(DateTime.GetYear(DateTime.getNow()));
_result = _dayname+" "+_day+" de "+dateutils._getmonthname(DateTime.getNow())+", "+_year;
DateTime.setDateFormat(_dd_mm_yyyy().yy);
return _result;
}
public static String  _getdateformat() throws Exception{
return DateTime.getDateFormat();
}
public static String  _setdefaultformats() throws Exception{
DateTime.setDateFormat("yyyy/MM/dd");
DateTime.setTimeFormat("HH:mm:ss");
return "";
}
// Given date as "<day name> <day> de <month name>, <year>"; returns the input if it can't be parsed
public static String  _longdate(String _date) throws Exception{
long _ticks = 0L;
String _dayname = "";
String _day = "";
String _year = "";
try {
// Parsing uses whatever global format is current. On failure the exception is logged and the input
// is returned unchanged.
_ticks = DateTime.DateParse(_date);
_dayname = dateutils._getdayofweekname(_ticks);
_day = BA.NumberToString(DateTime.GetDayOfMonth(_ticks));
_year = BA.NumberToString(DateTime.GetYear(_ticks));
return _dayname+" "+_day+" de "+dateutils._getmonthname(_ticks)+", "+_year;
} 
       catch (Exception e) {
			ba.setLastException(e);
Common.LogImpl("124117266",BA.ObjectToString(Common.LastException(ba)),0);
return _date;
}
}
// First 10 characters (the date part of a date-time string)
public static String  _datepart(String _datetime) throws Exception{
try {
// Input shorter than 10 characters throws, which is caught, and the whole input is returned.
return _datetime.substring(0,10);
} 
       catch (Exception e) {
			ba.setLastException(e);
return _datetime;
}
}
// Removes the first 10 characters (the date part), leaving the time part
public static String  _timepart(String _datetime) throws Exception{
try {
// Every occurrence of the first 10 characters is removed, not only the prefix. A "dd/MM/yyyy
// HH:mm:ss" string keeps its leading space before the time.
return _datetime.replace(_datetime.substring(0,10),"");
} 
       catch (Exception e) {
			ba.setLastException(e);
return _datetime;
}
}
public static String  _rest_sum(String _date,int _tdays) throws Exception{
long _newdate = 0L;
try {
// DateTime.Add takes years, months, then days, so only the day count moves the date, and a
// negative _tdays moves it back. The result is printed in the current global format.
_newdate = DateTime.Add(DateTime.DateParse(_date),(int) (0),(int) (0),_tdays);
return DateTime.Date(_newdate);
} 
       catch (Exception e5) {
			ba.setLastException(e5);
Common.LogImpl("123724041","9("+Common.SmartStringFormatter("",(Object)(Common.LastException(ba).getMessage()))+")",0);
return _date;
}
}
/**
 * Changes the global format with no restore; later calls that parse depend on it.
 */
public static String  _setdateformat(String _format) throws Exception{
DateTime.setDateFormat(_format);
return "";
}
public static String  _clearvalue() throws Exception{
return "";
}
// Today's date in the order given by "d", "m" or "y"; empty for anything else
public static String  _today(String _order) throws Exception{
// An order other than "d", "m" or "y" returns "", yet the default format is still reset below.
String _result = "";
if ((_order).equals("d")) { 
DateTime.setDateFormat(_dd_mm_yyyy().dd);
_result = DateTime.Date(DateTime.getNow());
 }else if((_order).equals("m")) { 
DateTime.setDateFormat(_dd_mm_yyyy().MM);
_result = DateTime.Date(DateTime.getNow());
 }else if((_order).equals("y")) { 
DateTime.setDateFormat(_dd_mm_yyyy().yy);
_result = DateTime.Date(DateTime.getNow());
 };
DateTime.setDateFormat(_dd_mm_yyyy().yy);
return _result;
}
public static String  _calculateenddatebyperiod(String _startdate,String _period,int _quantity) throws Exception{
int _day = 0;
// The period is lowercased first, so "Mensual" and "MENSUAL" both match. An unknown period leaves
// _day at 0, so the start date is only parsed and printed again in the current format.
switch (BA.switchObjectToInt((_period).toLowerCase(),"diario","semanal","quincenal","mensual")) {
case 0:
_day = _quantity;
 break;
case 1:
_day = (int) (_quantity*7);
 break;
case 2:
_day = (int) (_quantity*15);
 break;
case 3:
_day = (int) (_quantity*30);
 break;
default:
 break;
}
;
return _rest_sum(_startdate,_day);
}
public static String  _convertto_ddmmyyyy(String _date,String _fromformat) throws Exception{
// Output is day-first, but the global format is yyyy/MM/dd again once this returns.
return _convertdateformat(_date,_fromformat,_dd_mm_yyyy().dd);
}
}
