/*
 * Holds shared constants; the empty string here is the default that many helpers return.
 */
package com.telnotec.celebapp.celeb.utils;

public class Constants
{
	public static final String EMPTY_STRING = "";
	
}
