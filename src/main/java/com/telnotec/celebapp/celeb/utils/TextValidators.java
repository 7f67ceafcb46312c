/*
 * Reads and validates EditText input for forms. Each method takes trimmed text from
 * StringUtils.getText, which returns null when the field is blank, and checks it. On failure it
 * puts an error on the field, requests focus and returns null, or 0 for numbers.
 */
package com.telnotec.celebapp.celeb.utils;

import android.util.Log;
import android.widget.EditText;

//TextValidators
public class TextValidators
{
	private static final String TAG = "TextValidators";
	
	public static String getValidEmail(EditText editText)
	{
		String email = null;
		boolean isValidData = false;
		try
		{
			email = StringUtils.getText(editText);
			// The format rules come from StringUtils.isValidMail.
			if (email != null && StringUtils.isValidMail(email))
			{
				isValidData = true;
			}
			else
			{
				editText.setError("Enter valid Email");
				editText.requestFocus();
			}
		}
		catch (Exception e)
		{
			Log.e(TAG, "Error : getValidEmail :", e);
		}
		return isValidData ? email : null;
	}
	
	public static String getValidName(EditText editText)
	{
		String name = null;
		boolean isValidData = false;
		try
		{
			name = StringUtils.getText(editText);
			// Uses StringUtils.isValidName, so a name needs at least four characters.
			if (name != null && StringUtils.isValidName(name))
			{
				isValidData = true;
			}
			else
			{
				editText.setError("Enter valid Name");
				editText.requestFocus();
			}
		}
		catch (Exception e)
		{
			Log.e(TAG, "Error : getValidName :", e);
		}
		return isValidData ? name : null;
	}
	
	public static String getValidPassword(EditText editText)
	{
		String password = null;
		boolean isValidData = false;
		try
		{
			password = StringUtils.getText(editText);
			// Only the length is checked: more than three characters. A blank field gets a
			// different message than a short one.
			if (password != null && password.length() > 3)
			{
				isValidData = true;
			}
			else
			{
				editText.setError(password == null ? "Please enter the password" : "Enter valid password");
				editText.requestFocus();
			}
		}
		catch (Exception e)
		{
			Log.e(TAG, "Error : getValidPassword :", e);
		}
		return isValidData ? password : null;
	}
	
	public static long getValidNumber(EditText editText)
	{
		long number = 0;
		try
		{
			String num = StringUtils.getText(editText);
			
			// Requires exactly ten characters; non-digits then fail parsing and reach the
			// NumberFormatException handler, which shows the same error.
			if (num != null && num.length() == 10)
			{
				number = Long.parseLong(num);
			}
			else
			{
				editText.setError("Enter a valid number");
				editText.requestFocus();
			}
		}
		catch (NumberFormatException e)
		{
			editText.setError("Enter a valid number");
			editText.requestFocus();
		}
		catch (Exception e)
		{
			Log.e(TAG, "Error : getValidNumber :", e);
		}
		// Zero signals invalid input.
		return number;
	}
	
	public static String getString(EditText editText, String errorMessage)
	{
		String str = null;
		boolean isValidData = false;
		try
		{
			str = StringUtils.getText(editText);
			// Any non-blank text is accepted, and the caller supplies the error shown otherwise.
			if (str != null)
			{
				isValidData = true;
			}
			else
			{
				editText.setError(errorMessage);
				editText.requestFocus();
			}
		}
		catch (Exception e)
		{
			Log.e(TAG, "Error: getString: ", e);
		}
		return isValidData ? str : null;
	}
	
	
}
