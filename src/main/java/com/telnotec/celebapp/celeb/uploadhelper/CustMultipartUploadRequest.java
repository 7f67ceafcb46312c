/*
 * Wraps the library's multipart upload request with this app's settings. The type-based
 * constructor builds the upload id from an upload type's prefix, and that prefix is how the
 * receiver and UploadEvent later tell which kind of upload finished.
 */
package com.telnotec.celebapp.celeb.uploadhelper;

import android.content.Context;

import java.net.MalformedURLException;

import net.gotev.uploadservice.MultipartUploadRequest;
import net.gotev.uploadservice.UploadNotificationConfig;

public class CustMultipartUploadRequest extends MultipartUploadRequest
{
	
	public CustMultipartUploadRequest(Context context, String id, String serverUrl) throws IllegalArgumentException, MalformedURLException
	{
		super(context, id, serverUrl);
		
		// Use fixed-length streaming with a few retries, then disable the upload notification.
		setNotificationConfig(new UploadNotificationConfig()).setUsesFixedLengthStreamingMode(UploadUtil.FIXED_LENGTH_STREAMING_MODE).setMaxRetries(2).
				setNotificationConfig(null)   // disable notification
		;
	}
	
	public CustMultipartUploadRequest(Context context, UploadUtil.UploadType type, String serverUrl) throws IllegalArgumentException, MalformedURLException
	{
		// The id becomes the type's prefix followed by a random UUID.
		this(context, UploadUtil.getUploadId(type), serverUrl);
	}
	
	
	/**
	 * Keeps the library's own id and defaults, because none of the first constructor's settings
	 * are applied here.
	 */
	public CustMultipartUploadRequest(Context context, String serverUrl) throws MalformedURLException, IllegalArgumentException
	{
		super(context, serverUrl);
		
	}
	
}
