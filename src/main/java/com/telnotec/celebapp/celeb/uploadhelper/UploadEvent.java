/*
 * Carries the outcome of one finished, failed or cancelled upload to EventBus subscribers. The
 * constructor turns either a sentinel word or the server's JSON body into a user message or a
 * parsed response object. The type helpers classify the upload by the prefix inside its id.
 */
package com.telnotec.celebapp.celeb.uploadhelper;

import com.telnotec.celebapp.celeb.apihelpers.dataModels.apiresponse.UploadMediaResponse;
import com.telnotec.celebapp.celeb.apihelpers.dataModels.apiresponse.common.Celeb;
import com.google.gson.Gson;

import org.json.JSONObject;

public class UploadEvent
{
	private String uploadId;
	private String message;
	private Object response;
	
	
	
	public UploadEvent(String uploadId, String response)
	{
		try
		{
			// Assigned first because isOfType below reads this field to choose the parser.
			this.uploadId = uploadId;
			if ("FAILURE".equalsIgnoreCase(response))
			{
				this.message = "Please check your details and try again.!";
			}
			else if ("CANCELLED".equalsIgnoreCase(response))
			{
				this.message = "Please check yout connection and try again later";
			}
			else if ("https".equalsIgnoreCase(uploadId))
			{
				this.message = "Successfully updated.";
			}
			else
			{
				// Photo and video bodies are parsed whole into UploadMediaResponse, while any
				// other type must hold a "data" string that parses as Celeb.
				this.response = isOfType(UploadUtil.UploadType.UPLOADID_PHOTOS) || isOfType(UploadUtil.UploadType.UPLOADID_VIDEO) ?
						new Gson().fromJson(response, UploadMediaResponse.class) :
						new Gson().fromJson(new JSONObject(response).getString("data"), Celeb.class);
			}
		}
		catch (Exception e)
		{
			// Bad JSON or a missing data key leaves message and response null, but uploadId stays
			// set.
			e.printStackTrace();
		}
	}
	
	
	public String getUploadId()
	{
		return uploadId;
	}
	
	public void setUploadId(String uploadId)
	{
		this.uploadId = uploadId;
	}
	
	
	public Object getResponse()
	{
		return response;
	}
	
	public void setResponse(Object response)
	{
		this.response = response;
	}
	
	public UploadUtil.UploadType getUploadType()
	{
		return UploadUtil.UploadType.getByUploadId(this.uploadId);
	}
	
	public boolean isOfType(UploadUtil.UploadType type)
	{
		return UploadUtil.isUploadType(this.uploadId, type);
	}
	
	public String getMessage()
	{
		return message;
	}
	
	public void setMessage(String message)
	{
		this.message = message;
	}
	
}
