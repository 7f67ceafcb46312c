/*
 * Starts multipart uploads for screens of both the celebrity and the fan side. A static
 * startImageCompressService overload resolves the picked Uri to a file path and packs it, the
 * upload type and a Gson-serialised request into a service intent; onHandleIntent routes on those
 * extras to contact-us, fan sign-up, video, profile edit, celebrity sign-up or, by default, a
 * gallery picture. Pictures first pass through Utils.createProfileImage or Utils.createChatImage.
 * The upload methods only build and start a gotev request; results arrive later as UploadEvents,
 * and a failure before the start is either only logged or answered with an empty event, depending
 * on the method.
 */
package com.telnotec.celebapp.celeb.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.telnotec.celebapp.celeb.apihelpers.dataModels.apirequest.CelebSignUpRequest;
import com.telnotec.celebapp.celeb.apihelpers.dataModels.apirequest.EditProfileRequest;
import com.telnotec.celebapp.celeb.uploadhelper.CustMultipartUploadRequest;
import com.telnotec.celebapp.celeb.uploadhelper.UploadEvent;
import com.telnotec.celebapp.celeb.uploadhelper.UploadUtil;
import com.telnotec.celebapp.celeb.utils.RealPathUtil;
import com.telnotec.celebapp.celeb.utils.Utils;
import com.telnotec.celebapp.user.apihelpers.dataModels.apirequest.UserSignUpRequest;
import com.telnotec.celebapp.user.constants.URLConstants;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import net.gotev.uploadservice.MultipartUploadRequest;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.util.Map;

/**
 * Handles one upload intent at a time on a worker thread, for both sides. The extra keys written
 * by the startImageCompressService overloads must match the ones read in onHandleIntent. The fan
 * side's uploads (sign-up, contact us) use the user UploadUtil types, so their results reach the user
 * UploadServiceReceiver.
 */
public class CompressImageService extends IntentService  {

    private static final String TAG = "CompressImageService";

    /**
     * IntentService needs a name for its worker thread; the class name is used.
     */
    public CompressImageService() {
        super(CompressImageService.class.getName());
    }

    /**
     * The checks run in a fixed order: contact-us first, then the fan sign-up, then the celebrity
     * types, and an intent that matches none of them is treated as a gallery picture.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        Log.d(TAG, "Service Started!");

        try {

            // A missing type extra gives null, which equalsIgnoreCase never matches, so such an
            // intent falls through every check and is uploaded as a gallery picture.
            String uploadType = intent.getStringExtra("INTENT_UPLOAD_IMAGE_TYPE");
            if(com.telnotec.celebapp.user.uploadhelper.UploadUtil.UploadType.CONTACT_US.getType().equalsIgnoreCase(uploadType)){
                sendContactRequest(intent);
                return;
            }
            // The fan-side sign-up shares the "signup-" prefix with the celebrity one, so it is told
            // apart by its own body extra.
            if (intent.hasExtra("INTENT_USER_SIGNUP_BODY")) {
                UserSignUpRequest userSignUpRequest = new Gson().fromJson(intent.getStringExtra("INTENT_USER_SIGNUP_BODY"), UserSignUpRequest.class);
                userSignUpRequest.setProfilePic(Utils.createProfileImage(intent.getStringExtra("INTENT_MESSAGE_IMAGE_FILE_TO_COMPRESS")));
                userSignup(userSignUpRequest);
                return;
            }
            String path = intent.getStringExtra("INTENT_MESSAGE_IMAGE_FILE_TO_COMPRESS");
            String userId = intent.getStringExtra("INTENT_USERID");
            // Stays empty only when the extra is absent; an extra put with a null caption still
            // yields null here.
            String caption = "";
            if(intent.hasExtra("INTENT_CAPTION")){
                caption = (intent.getStringExtra("INTENT_CAPTION"));
            }

            // Videos are attached from the resolved path as is, without going through either Utils
            // helper.
            if (UploadUtil.UploadType.UPLOADID_VIDEO.getType().equalsIgnoreCase(uploadType)) {
                uploadVideo(path, userId, caption);
                return;
            }
            if (UploadUtil.UploadType.UPLOADID_PROFILE_PIC.getType().equalsIgnoreCase(uploadType)) {
                // The processed path replaces the picture in the deserialised body, since
                // uploadProfilePic reads the file only from the request object.
                path = Utils.createProfileImage(path);
                String body = intent.getStringExtra("INTENT_REQUEST_BODY");
                EditProfileRequest editProfileRequest = new Gson().fromJson(body, EditProfileRequest.class);
                editProfileRequest.setProfilePic(path);
                uploadProfilePic(editProfileRequest);
                return;
            }
            if(UploadUtil.UploadType.SIGNUP.getType().equalsIgnoreCase(uploadType)){
                // Same pattern for the celebrity sign-up; no user id is read, as its starter does
                // not put one.
                path = Utils.createProfileImage(path);
                String body = intent.getStringExtra("INTENT_REQUEST_BODY");
                CelebSignUpRequest signUpRequest = new Gson().fromJson(body, CelebSignUpRequest.class);
                signUpRequest.setProfilePic(path);
                userSignup(signUpRequest);
                return;
            }
            // Default branch: any other type, including UPLOADID_PHOTOS and a missing type, is
            // processed by createChatImage and sent on to the gallery.
            path = Utils.createChatImage(path);
            uploadCompressedImage(path, uploadType, userId, caption);
        } catch (Exception e) {
            // The intent is dropped without a retry; an empty UploadEvent of its side tells the
            // waiting screen that the upload could not be started.
            Log.d(TAG, "Error: onHandleIntent: " + e.getMessage());
            // Only intents carrying the fan sign-up body get the user-side event, which takes a
            // leading false flag; all others, contact-us included, get the celebrity-side one.
            if (intent.hasExtra("INTENT_USER_SIGNUP_BODY")) {
                EventBus.getDefault().post(new com.telnotec.celebapp.user.uploadhelper.UploadEvent(false, null, null));
            } else {
                EventBus.getDefault().post(new UploadEvent(null, null));
            }
        }
    }

    /**
     * Errors are logged here and not rethrown, so a contact-us request that fails to build or
     * start posts no UploadEvent.
     */
    private void sendContactRequest(Intent intent){
        try {
            // The description is always added; a file is attached only when the file extra holds
            // a path (the starter stores null for a Uri it could not resolve).
            MultipartUploadRequest contactRequest = new com.telnotec.celebapp.user.uploadhelper.CustMultipartUploadRequest(getApplicationContext(), com.telnotec.celebapp.user.uploadhelper.UploadUtil.UploadType.CONTACT_US, "https://api-server.example/user/contact_us").setMethod("POST");
            // The JSONObject starter fills this with optString, so it holds an empty string rather
            // than null when the JSON had no description.
            contactRequest.addParameter("description", intent.getStringExtra("description"));
            if(intent.getStringExtra("INTENT_MESSAGE_IMAGE_FILE_TO_COMPRESS") != null) {
                contactRequest.addFileToUpload(intent.getStringExtra("INTENT_MESSAGE_IMAGE_FILE_TO_COMPRESS"), "file");
            }
            contactRequest.startUpload();
        }catch (Exception e){
            Log.e(TAG,"Error: "+e.getLocalizedMessage());
        }
    }

    /**
     * IntentService stops itself once its queue of intents is empty; this override only adds a log
     * line.
     */
    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy");
        super.onDestroy();
    }

    /**
     * Turns the processed path into a Uri and sends profile pictures to the id-only edit request,
     * everything else to the gallery; errors are only logged.
     */
    private void uploadCompressedImage(String compressedFile, String uploadType, String userId, String caption) {
        Log.d(TAG, "uploadCompressedImage::" + uploadType);
        try {
            // For a plain file path Uri.parse keeps the text unchanged, so the toString calls
            // below hand the same path to addFileToUpload.
            Uri uri = Uri.parse(compressedFile);
            if (UploadUtil.UploadType.UPLOADID_PROFILE_PIC.getType().equalsIgnoreCase(uploadType)) {
                uploadProfilePic(uri, userId);
                return;
            }
            uploadOtherUserImages(uri, userId, caption);
        } catch (Exception e) {
            Log.e(TAG, e.getLocalizedMessage());
        }
    }

    /**
     * Shares the gallery endpoint and field names with uploadOtherUserImages; the "type" value
     * "video" and the video upload id tell the two apart.
     */
    private void uploadVideo(String fileName, String celeb_id, String caption){
        try {
            MultipartUploadRequest request =  new CustMultipartUploadRequest(getApplicationContext(), UploadUtil.UploadType.UPLOADID_VIDEO, "https://api-server.example/celebrity/upload_gallery");
            request.addFileToUpload(fileName, "file")
                    .addParameter("caption", caption)
                    .addParameter("type", "video")
                    .addParameter("celebrity_id", celeb_id)
                    .startUpload();
            Toast.makeText(getApplicationContext(), "File is uploading", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            // A failure here is only printed; the waiting screen gets no UploadEvent from this
            // method.
            e.printStackTrace();
        }
    }

    /**
     * Gallery picture upload: the processed image under "file" with its caption, "type" set to
     * "image" and the celebrity id.
     */
    public void uploadOtherUserImages(Uri capturedUri, String celeb_id, String caption) {
        try {
            new CustMultipartUploadRequest(getApplicationContext(), UploadUtil.UploadType.UPLOADID_PHOTOS, "https://api-server.example/celebrity/upload_gallery")
                    .addFileToUpload(capturedUri.toString(), "file")
                    .addParameter("caption", caption)
                    .addParameter("type", "image")
                    .addParameter("celebrity_id", celeb_id)
                    .startUpload();
            Toast.makeText(getApplicationContext(), "File is uploading", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends only the picture under "user_pic" and the celebrity id, with no method set, unlike the
     * overload below that sends every profile field with PUT.
     */
    private void uploadProfilePic(Uri capturedUri, String id) {
        try {
            MultipartUploadRequest uploadRequest = new CustMultipartUploadRequest(getApplicationContext(), UploadUtil.UploadType.UPLOADID_PROFILE_PIC, "https://api-server.example/celebrity/edit_celebrity")
                    .addFileToUpload(capturedUri.toString(), "user_pic")
                    .addParameter("celebrity_id", id);
            uploadRequest.startUpload();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null profile pic makes isEmpty throw, which ends in the catch below.
     */
    private void uploadProfilePic(EditProfileRequest editProfileRequest) {
        try {
            // All text fields are added before the picture check, so the same PUT carries them
            // whether or not a new file is attached.
            MultipartUploadRequest uploadRequest = new CustMultipartUploadRequest(getApplicationContext(), UploadUtil.UploadType.UPLOADID_PROFILE_PIC, "https://api-server.example/celebrity/edit_celebrity")
                    .setMethod("PUT")
                    .addParameter("celeb_id", editProfileRequest.getId())
                    .addParameter("celeb_name", editProfileRequest.getName())
                    .addParameter("celeb_mail", editProfileRequest.getEmail())
                    .addParameter("celeb_number", String.valueOf(editProfileRequest.getPhoneNumber()))
                    .addParameter("celeb_about", editProfileRequest.getAbout())
                    .addParameter("celeb_facebook_link", editProfileRequest.getFacebookLink())
                    .addParameter("celeb_instagram_link", editProfileRequest.getInstagramLink())
                    .addParameter("celeb_twitter_link", editProfileRequest.getTwitterLink())
                    .addParameter("celeb_pinterest_link", editProfileRequest.getPinterestLink())
                    ;
            // An already uploaded picture (remote URL) is not sent again, and no picture has no file
            if(editProfileRequest.getProfilePic().isEmpty() || editProfileRequest.getProfilePic().startsWith("https://")){
                // With no file to send, the request goes out as text fields only and, with a null
                // config, without an upload notification.
                uploadRequest.setNotificationConfig(null)
                        .startUpload();
            }else {
                uploadRequest.addFileToUpload(editProfileRequest.getProfilePic(), "profile_pic")
                        .startUpload();
            }
        } catch (Exception e) {
            // Tells the profile screen, through an empty celebrity-side event, that the request
            // could not be built or started.
            EventBus.getDefault().post(new UploadEvent(null, null));
            e.printStackTrace();
        }
    }

    private void userSignup(CelebSignUpRequest signUpRequest) {
        try {
            // The picture is always attached, and addFileToUpload can throw for a missing file,
            // which ends in the catch and its empty event; fixed-length streaming is switched off,
            // so the body is sent chunked instead of with a precomputed length.
            MultipartUploadRequest uploadRequest = new CustMultipartUploadRequest(getApplicationContext(), UploadUtil.UploadType.SIGNUP, "https://api-server.example/celebrity/request_celebrity")
                    .setMethod("POST")
                    .addFileToUpload(signUpRequest.getProfilePic(), "profile_pic")
                    .addParameter("celeb_name", signUpRequest.getCelebName())
                    .addParameter("celeb_mail", signUpRequest.getCelebMail())
                    .addParameter("celeb_number", String.valueOf(signUpRequest.getCelebNumber()))
                    .addParameter("celeb_about", signUpRequest.getCelebAbout())
                    .addParameter("celeb_facebook_link", signUpRequest.getCelebFacebookLink())
                    .addParameter("celeb_instagram_link", signUpRequest.getCelebInstagramLink())
                    .addParameter("celeb_twitter_link", signUpRequest.getCelebTwitterLink())
                    .addParameter("celeb_wiki_link", signUpRequest.getCelebWikiLink())
                    .setUsesFixedLengthStreamingMode(false);
            uploadRequest.startUpload();
        } catch (Exception e) {
            EventBus.getDefault().post(new UploadEvent(null, null));
            e.printStackTrace();
        }
    }

    /**
     * Fan-side sign-up to the user register endpoint: the picture under "profile_pic", every other
     * field of the request as a text part under its JSON key (lists as JSON text).
     */
    private void userSignup(UserSignUpRequest signUpRequest) {
        try {
            MultipartUploadRequest uploadRequest = new com.telnotec.celebapp.user.uploadhelper.CustMultipartUploadRequest(getApplicationContext(), com.telnotec.celebapp.user.uploadhelper.UploadUtil.UploadType.UPLOAD_SIGNUP, URLConstants.USER_SIGNUP)
                    .setMethod("POST")
                    .addFileToUpload(signUpRequest.getProfilePic(), "profile_pic");
            // Gson turns the request into a JSON tree whose keys become the part names; primitives
            // (text, numbers, booleans) go as their plain text, arrays and objects as compact
            // JSON, so a list [1,2] is sent as the text [1,2]. A plain Gson leaves null fields out
            // of the tree, so they are not sent, and profile_pic is skipped because the file
            // already went under that name.
            for (Map.Entry<String, JsonElement> field : new Gson().toJsonTree(signUpRequest).getAsJsonObject().entrySet()) {
                if (!"profile_pic".equals(field.getKey()))
                    uploadRequest.addParameter(field.getKey(), field.getValue().isJsonPrimitive() ? field.getValue().getAsString() : field.getValue().toString());
            }
            uploadRequest.startUpload();
        } catch (Exception e) {
            // The fan screen listens for the user-side UploadEvent, so failures here post that
            // type with its false flag.
            EventBus.getDefault().post(new com.telnotec.celebapp.user.uploadhelper.UploadEvent(false, null, null));
            e.printStackTrace();
        }
    }

    /**
     * Parses the given string as a Uri and stores its resolved real path; the caption and user id
     * are always put, even when null.
     */
    public static void startImageCompressService(Context context, String filePath, UploadUtil.UploadType uploadType, String userId, String caption) {
        Intent compressImage = new Intent(context, CompressImageService.class);
        compressImage.putExtra("INTENT_MESSAGE_IMAGE_FILE_TO_COMPRESS", RealPathUtil.getRealPathFromUri(context, Uri.parse(filePath)));
        compressImage.putExtra("INTENT_UPLOAD_IMAGE_TYPE", uploadType.getType());
        compressImage.putExtra("INTENT_USERID", userId);
        compressImage.putExtra("INTENT_CAPTION",caption);
        context.startService(compressImage);
    }

    /**
     * Falls back to the picture string as given when RealPathUtil returns null, so the file extra
     * is set even for a string that is not a local Uri.
     */
    public static void startImageCompressService(Context context, UploadUtil.UploadType uploadType, EditProfileRequest request) {
        Intent compressImage = new Intent(context, CompressImageService.class);
        String path = RealPathUtil.getRealPathFromUri(context, Uri.parse(request.getProfilePic()));
        compressImage.putExtra("INTENT_MESSAGE_IMAGE_FILE_TO_COMPRESS", path == null ? request.getProfilePic() : path);
        compressImage.putExtra("INTENT_UPLOAD_IMAGE_TYPE", uploadType.getType());
        // The id goes into both this extra and the JSON body; the profile branch of onHandleIntent
        // takes it from the body.
        compressImage.putExtra("INTENT_USERID", request.getId());
        compressImage.putExtra("INTENT_REQUEST_BODY", new Gson().toJson(request));
        context.startService(compressImage);
    }

    /**
     * No user id extra: the celebrity sign-up branch reads everything but the picture from the
     * serialised body.
     */
    public static void startImageCompressService(Context context, UploadUtil.UploadType uploadType, CelebSignUpRequest request) {
        Intent compressImage = new Intent(context, CompressImageService.class);
        String path = RealPathUtil.getRealPathFromUri(context, Uri.parse(request.getProfilePic()));
        compressImage.putExtra("INTENT_MESSAGE_IMAGE_FILE_TO_COMPRESS", path == null ? request.getProfilePic() : path);
        compressImage.putExtra("INTENT_UPLOAD_IMAGE_TYPE", uploadType.getType());
        compressImage.putExtra("INTENT_REQUEST_BODY", new Gson().toJson(request));
        context.startService(compressImage);
    }

    /**
     * The path resolved here is parsed as a Uri and resolved a second time by the String overload.
     */
    public static void startImageCompressService(Context context, Uri filePath, UploadUtil.UploadType uploadType, String userId, String caption) {
        startImageCompressService(context, RealPathUtil.getRealPathFromUri(context, filePath), uploadType, userId, caption);
    }

    public static void startImageCompressService(Context context, com.telnotec.celebapp.user.uploadhelper.UploadUtil.UploadType uploadType, UserSignUpRequest request) {
        Intent compressImage = new Intent(context, CompressImageService.class);
        String path = RealPathUtil.getRealPathFromUri(context, Uri.parse(request.getProfilePic()));
        compressImage.putExtra("INTENT_MESSAGE_IMAGE_FILE_TO_COMPRESS", path == null ? request.getProfilePic() : path);
        compressImage.putExtra("INTENT_UPLOAD_IMAGE_TYPE", uploadType.getType());
        // This extra, not the type, is what onHandleIntent checks to route the fan sign-up.
        compressImage.putExtra("INTENT_USER_SIGNUP_BODY", new Gson().toJson(request));
        context.startService(compressImage);
    }

    /**
     * Contact us (fan side): the description and an optional screenshot under "file".
     */
    public static void startImageCompressService(Context context, com.telnotec.celebapp.user.uploadhelper.UploadUtil.UploadType uploadType, JSONObject jObj) {
        Intent compressImage = new Intent(context, CompressImageService.class);
        // Without a "file" key, or when reading it fails, no file extra is put and the request
        // goes out with the description alone.
        if(jObj.has("file")){
            try {
                compressImage.putExtra("INTENT_MESSAGE_IMAGE_FILE_TO_COMPRESS", RealPathUtil.getRealPathFromUri(context, Uri.parse(jObj.getString("file"))));
            }catch (Exception e){
                Log.e(TAG,"Error: "+e.getLocalizedMessage());
            }
        }
        compressImage.putExtra("INTENT_UPLOAD_IMAGE_TYPE", uploadType.getType());
        compressImage.putExtra("description", jObj.optString("description"));
        compressImage.putExtra("INTENT_REQUEST_BODY", new Gson().toJson(jObj));
        context.startService(compressImage);
    }
}
