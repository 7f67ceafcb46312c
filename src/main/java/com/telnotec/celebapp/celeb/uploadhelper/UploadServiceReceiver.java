/*
 * Receives the upload library's broadcasts and turns each result into an EventBus post. Errors and
 * cancellations become UploadEvents built from the FAILURE or CANCELLED sentinels. A completed
 * upload is classified by the prefix in its id. Contact-us replies are posted as CommonResponse,
 * while other uploads first update the stored celeb details or media lists through CelebDAO and
 * then post their UploadEvent.
 */
package com.telnotec.celebapp.celeb.uploadhelper;

import android.content.Context;
import android.util.Log;

import com.telnotec.celebapp.celeb.apihelpers.dataModels.apiresponse.UploadMediaResponse;
import com.telnotec.celebapp.celeb.apihelpers.dataModels.apiresponse.common.Celeb;
import com.telnotec.celebapp.user.apihelpers.dataModels.apiresponse.common.CommonResponse;
import com.telnotec.celebapp.user.apihelpers.dataModels.apiresponse.common.MediaData;
import com.telnotec.celebapp.celeb.datahelpers.Entities.CelebVO;
import com.telnotec.celebapp.celeb.datahelpers.sharedprefs.CelebDAO;
import com.google.gson.Gson;

import java.util.List;

import net.gotev.uploadservice.ServerResponse;
import net.gotev.uploadservice.UploadInfo;
import net.gotev.uploadservice.UploadServiceBroadcastReceiver;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class UploadServiceReceiver extends UploadServiceBroadcastReceiver
{
	
	private static final String TAG = "UploadServiceReceiver";
	
	
	@Override
	public void onProgress(Context context, UploadInfo uploadInfo)
	{
		Log.i(TAG, "onProgress:uploadInfo ==" + uploadInfo.toString());
	}
	
	@Override
	public void onError(Context context, UploadInfo uploadInfo, ServerResponse serverResponse, Exception exception)
	{
		Log.i(TAG, "onError:uploadInfo==" + uploadInfo.toString());
		if (exception != null)
		{
			Log.i(TAG, "onError:Exception==" + exception.toString());
		}
		if (serverResponse != null)
		{
			Log.e(TAG, "onError:serverResponse== " + serverResponse.getBodyAsString());
		}
		// Posted whether or not a server response or an exception was supplied.
		EventBus.getDefault().post(new UploadEvent(uploadInfo.getUploadId(), "FAILURE"));
	}
	
	@Override
	public void onCompleted(Context context, UploadInfo uploadInfo, ServerResponse serverResponse)
	{
		Log.i(TAG, "onCompleted:serverResponse==" + serverResponse.getHttpCode());
		try
		{
			CelebDAO dao = new CelebDAO(context);
			String uploadId = uploadInfo.getUploadId();
			String responseBody = serverResponse.getBodyAsString();
			// Parsing up front means a non-JSON body throws into the catch below and is reported
			// as a failure.
			JSONObject resObj = new JSONObject(responseBody);
			// Contact-us replies skip UploadEvent and storage entirely, and subscribers receive
			// the parsed CommonResponse instead.
			if (UploadUtil.isUploadType(uploadId, UploadUtil.UploadType.CONTACT_US))
			{
				CommonResponse response = new Gson().fromJson(resObj.toString(), CommonResponse.class);
				EventBus.getDefault().post(response);
				return;
			}
			// UploadEvent parses the same body again for subscribers, while the branches below
			// parse it separately for storage.
			UploadEvent event = new UploadEvent(uploadId, responseBody);
			Log.d(TAG, "onCompleted:responseBody==" + responseBody);
			if (event.isOfType(UploadUtil.UploadType.UPLOADID_PROFILE_PIC))
			{
				Log.i(TAG, "Profile Image uploaded!!");
				String data = resObj.getString("data");
				CelebVO celebVO = new CelebVO(new Gson().fromJson(data, Celeb.class));
				dao.saveCelebDetails(celebVO);
			}
			else if (event.isOfType(UploadUtil.UploadType.UPLOADID_VIDEO))
			{
				Log.i(TAG, "video uploaded!!");
				UploadMediaResponse response = new Gson().fromJson(responseBody, UploadMediaResponse.class);
				// Appends the returned media item to the stored list and saves the whole list
				// back.
				List<MediaData> mediaList = dao.getVideoList();
				mediaList.add(response.getData());
				dao.saveVideosList(mediaList);
			}
			else if (event.isOfType(UploadUtil.UploadType.UPLOADID_PHOTOS))
			{
				Log.i(TAG, "image uploaded!!");
				UploadMediaResponse response = new Gson().fromJson(responseBody, UploadMediaResponse.class);
				List<MediaData> mediaList = dao.getImageList();
				mediaList.add(response.getData());
				dao.saveImagesList(mediaList);
			}
			else
			{
				// Any other type, including signup and unknown ids, expects the body's data field
				// to be a Celeb object.
				Celeb response = new Gson().fromJson(resObj.getString("data"), Celeb.class);
				if(response != null)
				{
					CelebVO celebVO = new CelebVO(response);
					dao.saveCelebDetails(celebVO);
				}
			}
			// Posted only after storage is updated, so a subscriber that reads CelebDAO sees the
			// new data.
			EventBus.getDefault().post(event);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			Log.e(TAG, "Error: onCompleted: " + e.getLocalizedMessage());
			// Any exception from parsing or saving is reported as a failure for this upload id,
			// even if some storage was already written.
			EventBus.getDefault().post(new UploadEvent(uploadInfo.getUploadId(), "FAILURE"));
		}
	}
	
	@Override
	public void onCancelled(Context context, UploadInfo uploadInfo)
	{
		Log.i(TAG, "onCancelled:uploadInfo== " + uploadInfo.toString());
		// CANCELLED maps to the connection message in UploadEvent.
		EventBus.getDefault().post(new UploadEvent(uploadInfo.getUploadId(), "CANCELLED"));
	}
	
	
}
