/*
 * Tags each upload with a type by prefixing its random id, and later recovers the type by looking
 * for that prefix inside the id.
 */
package com.telnotec.celebapp.user.uploadhelper;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UploadUtil {
    public static final String TAG = "UploadUtil";
    public static final boolean FIXED_LENGTH_STREAMING_MODE = true;

    public enum UploadType{
        UPLOADID_UNKNOWN("UNKNOWN-"),
        UPLOADID_PROFILE_PIC("profilepic-"),
        UPLOADID_PHOTOS("somephotos-"),
        UPLOADID_VIDEO("video-"),
        UPLOAD_SIGNUP("signup-"),
        UPLOAD_SETTINGS("settings-"),
        CONTACT_US("contactus-");



        private String type;

        /**
         * Prefix-to-type index filled once when the enum loads.
         */
        private static Map<String, UploadType> map = new HashMap<>();
        static {
            for (UploadType uploadType : UploadType.values()) {
                map.put(uploadType.type, uploadType);
            }
        }

        UploadType(String ut){
            this.type=ut;
        }

        public String getType(){
            return type;
        }

        /**
         * Needs the exact prefix, dash included, such as video-; a full upload id returns null.
         */
        public static UploadType getEnum(String key) {
            return map.get(key);
        }

        /**
         * Scans in HashMap order and returns the first prefix found anywhere in the id; an id with
         * no known prefix yields UPLOADID_UNKNOWN, and a null id throws.
         */
        public static UploadType getByUploadId(String uploadId){
            for (String key : map.keySet()) {
                if(uploadId.contains(key))
                    return map.get(key);
            }
            return UploadType.UPLOADID_UNKNOWN;
        }
    }

    public static String getUploadId(UploadType uploadType){
        // Example: CONTACT_US gives contactus- followed by a random UUID.
        return uploadType.getType() + UUID.randomUUID().toString();
    }

    /**
     * Matches by containment anywhere, not only at the start; a null id or type is caught and
     * reported as false.
     */
    public static boolean isUploadType(String upid, UploadType uploadType){
        boolean ret=false;
        try{
            ret = upid.contains(uploadType.getType());
        }catch(Exception e){
            Log.e(TAG, e.getLocalizedMessage());
        }
        return ret;

    }
}
