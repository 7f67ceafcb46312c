/*
 * Fetches the full celebrity list, stores a name-sorted copy of it and its online subset through
 * TempDAO, then announces the result with a CelebProfilesEvent. Storing happens before the event
 * is posted, so a subscriber can read both lists from TempDAO when it is notified.
 */
package com.telnotec.celebapp.user.apihelpers;

import android.content.Context;
import android.util.Log;

import com.android.volley.Response;
import com.telnotec.celebapp.user.apihelpers.dataModels.apiresponse.CelebProfilesResponse;
import com.telnotec.celebapp.user.apihelpers.dataModels.apiresponse.common.Celeb;
import com.telnotec.celebapp.user.datahelpers.Entities.CelebListVO;
import com.telnotec.celebapp.user.datahelpers.sharedprefs.TempDAO;
import com.telnotec.celebapp.user.datahelpers.sharedprefs.UserDAO;
import com.telnotec.celebapp.user.events.CelebProfilesEvent;
import com.telnotec.celebapp.user.singleton.GsonRequest;
import com.telnotec.celebapp.user.singleton.RequestQueueUtil;
import com.telnotec.celebapp.user.singleton.VolleyErrorListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DashboardHelper extends BaseAPIHelper{
	private final static String TAG= "DashboardHelper";
	
	public static void getCelebProfiles(final Context context){
		Log.d(TAG,"START of getCelebProfiles");
		try {
			// The id is read and discarded; if reading the stored user throws, the catch below
			// posts a failure and no request is sent.
			new UserDAO(context).getUserDetails().getUser().getId();
			String celebProfilesUrl = "http://api.server.example/celebrity/get_celebrities";
			GsonRequest<CelebProfilesResponse> celebProfilesRequest = new GsonRequest<CelebProfilesResponse>(celebProfilesUrl, CelebProfilesResponse.class, new Response.Listener<CelebProfilesResponse>() {
				@Override
				public void onResponse( CelebProfilesResponse response) {
					Log.d(TAG,"onResponse of getCelebProfilesRequest");
					// A null response skips storing, yet the event below still reports true with a
					// null payload.
					if(response!=null) {
						separateCelebrities(context, response.getCelebrities());
					}
					EventBus.getDefault().post(new CelebProfilesEvent(true, response));
				}
			}, new VolleyErrorListener() {
				@Override
				public void volleyMessage(String errorMsg) {
					Log.d(TAG, "errorMsg::" + errorMsg);
					EventBus.getDefault().post(new CelebProfilesEvent(false, null));
				}
			});
			RequestQueueUtil.getRequestqueue(context).add(celebProfilesRequest);
		}catch (Exception e){
			Log.e(TAG,e.getLocalizedMessage());
			EventBus.getDefault().post(new CelebProfilesEvent(false, null));
		}
	}


	/*  Separate Online Celebrities with Ascending order and All celebrities with Ascending Order  */
	private static void separateCelebrities(Context context, List<Celeb> celebList) {
		try {
			List<Celeb> onlineList = new ArrayList<>();
			// Sorting first lets the filtered list keep name order: sorted [Ann online, Bob, Cy
			// online] yields an online list [Ann, Cy].
			Collections.sort(celebList,Celeb.COMPARE_BY_NAME);
			for (Celeb celeb : celebList) {
				if (celeb.isOnlineStatus()) {
					onlineList.add(celeb);
				}
			}
			// Both lists are saved together; any exception here is logged and swallowed, and the
			// caller still posts its success event.
			TempDAO tempDAO = new TempDAO(context);
			tempDAO.saveOnlineCelebList(new CelebListVO(onlineList));
			tempDAO.saveAllCelebList(new CelebListVO(celebList));
		}catch (Exception e){
			Log.e(TAG,"Error: separateCelebrities: ",e);
		}
	}
}
