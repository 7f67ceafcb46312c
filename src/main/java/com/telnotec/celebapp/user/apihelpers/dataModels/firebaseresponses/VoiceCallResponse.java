package com.telnotec.celebapp.user.apihelpers.dataModels.firebaseresponses;

/**
 * Gson target for the data map of a "voice" push. No field of it is read yet.
 */
public class VoiceCallResponse {
}
