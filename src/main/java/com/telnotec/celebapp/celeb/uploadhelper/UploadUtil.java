/*
 * Creates and classifies upload ids. Each id is an UploadType prefix followed by a random UUID,
 * and the type is recovered later by checking which prefix the id contains.
 */
package com.telnotec.celebapp.celeb.uploadhelper;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UploadUtil
{
	public static final String TAG = "UploadUtil";
	public static final boolean FIXED_LENGTH_STREAMING_MODE = true;
	
	public enum UploadType
	{
		UPLOADID_UNKNOWN("UNKNOWN-"), UPLOADID_PROFILE_PIC("profilepic-"), UPLOADID_PHOTOS("somephotos-"), UPLOADID_VIDEO("video-"),
		SIGNUP("signup-"), CONTACT_US("conatctus-");
		// reverse-lookup map from an upload id prefix to its type
		private static Map<String, UploadType> map = new HashMap<>();
		private String type;
		
		static
		{
			for (UploadType uploadType : UploadType.values())
			{
				map.put(uploadType.type, uploadType);
			}
		}
		
		private UploadType(String type)
		{
			this.type = type;
		}
		
		public String getType()
		{
			return this.type;
		}
		
		/**
		 * Exact lookup: only a bare prefix such as "video-" matches, and anything else returns
		 * null.
		 */
		public static UploadType getEnum(String type)
		{
			return map.get(type);
		}
		
		public static UploadType getByUploadId(String uploadId)
		{
			// HashMap order is unspecified, so the first prefix found inside the id wins, and a
			// null id throws.
			for (Map.Entry<String, UploadType> m : map.entrySet())
			{
				if (uploadId.contains(m.getKey()))
				{
					return m.getValue();
				}
			}
			return UPLOADID_UNKNOWN;
		}
	}
	
	public static String getUploadId(UploadType uploadType)
	{
		return uploadType.getType() + UUID.randomUUID().toString();
	}
	
	public static boolean isUploadType(String uploadId, UploadType uploadTypeToCheck)
	{
		try
		{
			// Matches the prefix anywhere in the id, not only at its start, and a null id lands in
			// the catch and yields false.
			return uploadId.contains(uploadTypeToCheck.getType());
		}
		catch (Exception e)
		{
			Log.e(TAG, e.getLocalizedMessage());
		}
		return false;
	}
}
