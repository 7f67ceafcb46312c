/*
 * Gathers static helpers for text fields, validation regexes, lenient JSON access, CSV conversion,
 * and date and number formatting. Most helpers catch their own exceptions and return a fallback
 * such as null, zero, an empty string or an empty array. Callers must therefore check for those
 * values.
 */
package com.telnotec.celebapp.celeb.utils;

import android.net.Uri;
import android.text.Editable;
import android.text.format.DateFormat;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//String related utilities
public class StringUtils
{
	private static final String TAG = "StringUtils";
	
	public static boolean isEmpty(String str)
	{
		try
		{
			// True for null, empty or whitespace-only text, so "  " counts as empty.
			return str == null || str.trim().length() <= 0;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return true;
	}
	
	public static String getSimpleRelaton(String relation)
	{
		// Keeps the first character and lowercases the rest, so "MOTHER" becomes "Mother"; null or
		// empty input throws.
		return relation.charAt(0) + relation.substring(1, relation.length()).toLowerCase();
	}
	
	public static boolean isValidMail(String strMail)
	{
		return strMail.matches("[\\w-]+([\\.]?[\\w-])*\\@[\\w-]+([\\.][\\w-]+)+");
	}
	
	public static boolean isValidName(String name)
	{
		boolean status = false;
		// Must start with a letter, then allow letters, spaces or punctuation, with at least four
		// characters: "Anna" passes, while "Ann" and anything with digits fail.
		if (name.matches("^\\p{L}+[\\p{L}\\p{Z}\\p{P}]{0,}") && name.length() > 3)
		{
			status = true;
		}
		return status;
	}
	
	public static boolean isValidString(String Selectedcounty)
	{
		boolean status = false;
		if (Selectedcounty.matches("^[A-z]+$"))
		{
			status = true;
		}
		return status;
	}
	
	public static boolean isValitText(String str){
		return str.matches("^[a-zA-Z\\s]*$");
	}
	
	/*::	Parses String from JSON	::*/
	public static String getStringFromJSON(JSONObject jsonObject, String key)
	{
		String str = null;
		try
		{
			str = jsonObject.getString(key);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return str;
	}
	
	public static int getIntFromJSON(JSONObject jsonObject, String key)
	{
		int i = 0;
		try
		{
			// Missing or non-numeric values yield 0, which callers cannot tell apart from a real
			// zero.
			i = jsonObject.getInt(key);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return i;
	}
	
	public static JSONArray getArrayFromJSON(JSONObject jsonObject, String key)
	{
		JSONArray jsonArray = new JSONArray();
		try
		{
			// On failure the fresh empty array is returned, so the result is never null.
			jsonArray = jsonObject.getJSONArray(key);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return jsonArray;
	}
	
	public static JSONObject getObjectFromJSON(JSONObject jsonObject, String key)
	{
		JSONObject jsonObject1 = null;
		try
		{
			jsonObject1 = jsonObject.getJSONObject(key);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return jsonObject1;
	}
	
	public static JSONArray getArrayFromJSONArrayORobject(JSONObject jsonObject, String key)
	{
		JSONArray jsonArray;
		JSONObject jsonObject1 = null;
		
		jsonArray = StringUtils.getArrayFromJSON(jsonObject, key);
		try
		{
			// An empty result means the key was absent, held an empty array or held a single
			// object, and a single object is wrapped as a one-element array.
			if (jsonArray.length() == 0)
			{
				jsonObject1 = (StringUtils.getObjectFromJSON(jsonObject, key));
				if (jsonObject1 != null)
				{
					jsonArray.put(jsonObject1);
				}
			}
			// For a real array this reads it again; otherwise it throws, and the catch keeps the
			// wrapped or empty array.
			jsonArray = jsonObject.getJSONArray(key);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return jsonArray;
	}
	
	public static int parseInt(String str, Integer integer)
	{
		try
		{
			// Any failure, including null input, returns the fallback, which must not be null
			// because it is unboxed.
			return Integer.parseInt(str);
		}
		catch (Exception e)
		{
			return integer;
		}
	}
	
	public static List<String> csvStringToList(String listAsString)
	{
		List<String> list = new ArrayList<>();
		try
		{
			// Arrays.asList returns a fixed-size list, so callers cannot add to it; "a,b" gives
			// [a, b].
			list = Arrays.asList(listAsString.split(","));
		}
		catch (Exception e)
		{
			list = Arrays.asList(listAsString);
		}
		return list;
	}
	
	public static String getCSVfromStringList(List<String> stringList)
	{
		String str = Constants.EMPTY_STRING;
		try
		{
			// Builds "a,b," from [a, b] and then drops the final comma; a null list throws into
			// the catch and returns the empty string.
			List<String> myNewList = new ArrayList<>(stringList);
			Iterator<String> stringIterator = myNewList.iterator();
			while (stringIterator.hasNext())
			{
				str = str + stringIterator.next() +  ",";
			}
			if(str.length() > 1)
			{
				return str.substring(0, str.length() - 1);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return str;
	}
	
	
	public static String getText(TextView txt)
	{
		String str = Constants.EMPTY_STRING;
		try
		{
			str = txt.getText().toString();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return str;
	}
	
	public static String getText(EditText editText)
	{
		String str = Constants.EMPTY_STRING;
		boolean status = false;
		try
		{
			str = editText.getText().toString().trim();
			status = !isEmpty(str);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// Returns the trimmed text, or null when it is blank or the field is null.
		return status ? str : null;
	}
	
	
	public static List<Uri> getUris(List<String> strings)
	{
		List<Uri> imagesUri = new ArrayList<>();
		try
		{
			if (strings != null)
			{
				for (String str : strings)
				{
					imagesUri.add(Uri.parse(str));
				}
			}
		}
		catch (Exception e)
		{
			Log.e(TAG, "ERROR in getUris ", e);
		}
		return imagesUri;
	}
	
	public static String cleanJsonString(String str)
	{
		try
		{
			// Removes every pair of adjacent double quotes; null input comes back null.
			str = str.replaceAll("\"\"", "");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return str;
	}
	
	
	public static String getObjectJSON(Object obj)
	{
		String jsonString = null;
		try
		{
			jsonString = new Gson().toJson(obj);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return jsonString;
	}
	
	
	public static String getCurrentTime()
	{
		// Twelve-hour time with a dot separator and an AM/PM marker, in the default locale and
		// time zone, for example "03.07 PM".
		SimpleDateFormat format = new SimpleDateFormat("hh.mm aa");
		return format.format(new Date());
	}
	
	public static String getDate()
	{
		Calendar calendar = Calendar.getInstance();
		// Calendar months are zero-based, hence the plus one, and no field is zero-padded.
		return calendar.get(Calendar.DAY_OF_MONTH) + "/" + (calendar.get(Calendar.MONTH) + 1) + "/" + calendar.get(Calendar.YEAR);
	}
	
	
	public static String getString(Editable e)
	{
		String str = Constants.EMPTY_STRING;
		try
		{
			if(e != null)
			{
				str = e.toString();
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return str;
	}
	
	public static String getString(CharSequence ch)
	{
		String str = Constants.EMPTY_STRING;
		try
		{
			if(ch != null)
			{
				str = ch.toString();
			}
			
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return str;
	}
	
	
	public static int getMsgNotificationId(String str)
	{
		try
		{
			return Integer.parseInt(str);
			
		}
		catch (Exception ex)
		{
			Log.e("StringUtils", ex.getLocalizedMessage());
			return Utils.getUniqueNotificationId();
		}
	}
	
	public static String getFormattedDouble(double d)
	{
		String str = "0.0";
		double hundredths = d * 100;
		
		// Keeps two decimals only when the rounded hundredths part is nonzero: 2.345 gives 235 and
		// so "2.35", while 3.0 gives 300 with remainder 0 and so "3".
		if((Math.round(hundredths) % 100) > 0)
		{
			str = String.valueOf(Math.round(hundredths) / 100.0);
		}
		else
		{
			str = String.valueOf(Math.round(d));
		}
		
		return str;
	}
	
	
	public static String getMonthPlusDate(String strDate, String format)
	{
		String str = strDate;
		try
		{
			Date date = getDateFromFFDateString(strDate);
			// Prints the date in the caller's format, then a space, then the two-digit day; if
			// anything throws, the input string is returned unchanged.
			str = DateFormat.format(format, date) + " " + DateFormat.format("dd", date);
		}
		catch (Exception e)
		{
			Log.e(TAG, "Error: " + e.getLocalizedMessage());
		}
		return str;
	}
	
	private static Date getDateFromFFDateString(String dateString)
	{
		// Expects UTC timestamps with milliseconds and a literal Z, and unparseable input returns
		// null.
		SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
		dateFormatter.setTimeZone(TimeZone.getTimeZone("UTC"));
		
		Date convertedDate = null;
		try
		{
			convertedDate = dateFormatter.parse(dateString);
		}
		catch (ParseException e)
		{
			e.printStackTrace();
		}
		return convertedDate;
	}
}
