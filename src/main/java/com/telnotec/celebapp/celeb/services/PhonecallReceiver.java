package com.telnotec.celebapp.celeb.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.telnotec.celebapp.CelebApp;

import java.util.Date;

/**
 * Sets CelebApp's normal-call flag to true while a call rings or is active, and to false once the
 * line goes idle.
 */
public class PhonecallReceiver extends BroadcastReceiver {
    private final String TAG = "PhonecallReceiver";
    //The receiver will be recreated whenever android feels like it.  We need a static variable to remember data between instantiations
    private static int lastState = TelephonyManager.CALL_STATE_IDLE;
    private static Date callStartTime;
    private static boolean isIncoming;
    private static String savedNumber;
    public PhonecallReceiver() {
    }

    @Override public void onReceive(Context context, Intent intent) {
        try {

            // A missing action or extras throws and is only logged by the catch below.
            if (intent.getAction().equals("android.intent.action.NEW_OUTGOING_CALL")){
                //We'll get "new outgoing call" broadcast with the number being dialed before we get a phone state changed.
                //So grab the number for use later when the phone state changes
                savedNumber = intent.getExtras().getString("android.intent.extra.PHONE_NUMBER");
            }
            else{
                //Here we get all other broadcast events - phone state changes
                String stateStr = intent.getExtras().getString(TelephonyManager.EXTRA_STATE);
                String number = intent.getExtras().getString(TelephonyManager.EXTRA_INCOMING_NUMBER);
                // An unrecognised state string leaves 0, which equals CALL_STATE_IDLE, so it
                // counts as the end of a call.
                int state = 0;
                if(stateStr.equals(TelephonyManager.EXTRA_STATE_IDLE)){
                    state = TelephonyManager.CALL_STATE_IDLE;
                }
                else if(stateStr.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)){
                    state = TelephonyManager.CALL_STATE_OFFHOOK;
                }
                else if(stateStr.equals(TelephonyManager.EXTRA_STATE_RINGING)){
                    state = TelephonyManager.CALL_STATE_RINGING;
                }
                onCallStateChanged(context, state, number);
            }

        }catch (Exception e){
            Log.e(TAG,"Error: "+e.getLocalizedMessage());
        }
    }

    public void onCallStateChanged(Context context, int state, String number) {
        // Repeated broadcasts of the same state are ignored; since lastState starts idle, an
        // initial idle broadcast does nothing.
        if(lastState == state){
            return;
        }
        switch (state) {
            case TelephonyManager.CALL_STATE_RINGING:
                isIncoming = true;
                callStartTime = new Date();
                // Overwrites any number saved from an outgoing call, and may be null when the
                // broadcast carries none.
                savedNumber = number;
                CelebApp.setCelebOnNormalCall(true);
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                //Transition of ringing->offhook are pickups of incoming calls
                if (lastState != TelephonyManager.CALL_STATE_RINGING) {
                    isIncoming = false;
                    callStartTime = new Date();
                    CelebApp.setCelebOnNormalCall(true);
                } else
                {
                    isIncoming = true;
                    callStartTime = new Date();
                    CelebApp.setCelebOnNormalCall(true);
                }

                break;
            case TelephonyManager.CALL_STATE_IDLE:
                //Went to idle-  this is the end of a call.  What type depends on previous state(s)
                if (lastState == TelephonyManager.CALL_STATE_RINGING) {
                    //Ring but no pickup-  a miss
                    CelebApp.setCelebOnNormalCall(false);
                } else {
                    if(isIncoming){
                        CelebApp.setCelebOnNormalCall(false);
                    }else{
                        CelebApp.setCelebOnNormalCall(false);
                    }
                }
                break;
        }
        // Updated only after the switch so that each case can compare against the previous state.
        lastState = state;
    }

}
