/*
 * Dialog that previews a picked image or video next to a caption box. On share it hands the file
 * URI, upload type, celeb id and caption to CompressImageService, then closes. All setup reads the
 * "fileUri", "isImageType" and "celebId" arguments in onStart and uses the view inflated in
 * onCreateView. Any exception during that setup is only logged, leaving the dialog without its
 * click handlers.
 */
package com.telnotec.celebapp.celeb.fragments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.VideoView;

import com.telnotec.celebapp.R;
import com.telnotec.celebapp.celeb.services.CompressImageService;
import com.telnotec.celebapp.celeb.uploadhelper.UploadUtil;
import com.facebook.drawee.view.SimpleDraweeView;

public class UploadDialogFragment extends DialogFragment {

    private View rootView;
    private Context context;
    /**
     * Set in onStart from isImageType and read later by the share handler.
     */
    private UploadUtil.UploadType uploadType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.celeb_popup_media_file_caption, container, false);


        context = getActivity();
        setStyle(STYLE_NO_TITLE, 0);
        // Removes the window's title bar. requestFeature has to run before the window's content is
        // set, which a DialogFragment does only after onCreateView returns.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();

        try {
            // If no arguments were supplied, the exception is caught below and only logged.
            String fileUri = getArguments().getString("fileUri");
            boolean isImageType = getArguments().getBoolean("isImageType");
            String celebId = getArguments().getString("celebId");

            if (isImageType) {
                uploadType = UploadUtil.UploadType.UPLOADID_PHOTOS;
                rootView.findViewById(R.id.videoLayout).setVisibility(View.GONE);
                SimpleDraweeView img_image = rootView.findViewById(R.id.img_image);
                img_image.setVisibility(View.VISIBLE);
                img_image.setImageURI(fileUri);
            } else {
                uploadType = UploadUtil.UploadType.UPLOADID_VIDEO;
                rootView.findViewById(R.id.videoLayout).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.img_image).setVisibility(View.GONE);
                VideoView vid_video = rootView.findViewById(R.id.vid_video);
                vid_video.setVideoURI(Uri.parse(fileUri));
                // Seeks to 2000 ms, so the video view, which is never started here, displays the
                // frame at two seconds.
                vid_video.seekTo(2000);
            }

            final EditText et_caption = rootView.findViewById(R.id.et_caption);
            registerForContextMenu(et_caption);

            rootView.findViewById(R.id.img_backarrow).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideKeyboard(v);
                    dismiss();
                }
            });
            rootView.findViewById(R.id.tv_share).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String caption = et_caption.getText().toString();
                    // Sharing needs at least one character of caption, and whitespace counts. An
                    // empty caption sets an error that names Image or Video to match the chosen
                    // type.
                    if (caption != null && caption.length() > 0) {
                        hideKeyboard(v);
                        // Compression and upload are left to the service, so the dialog can close
                        // at once.
                        CompressImageService.startImageCompressService(context,fileUri,uploadType,celebId,caption);
                        dismiss();
                    } else {
                        et_caption.setError("Please say somthing about the " + (isImageType ? "Image" : "Video"));
                        et_caption.requestFocus();
                    }
                }
            });
        } catch (Exception e) {
            Log.e("UploadDialogFrgmnt", "Error: " + e.getLocalizedMessage());
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Hides the soft keyboard using the window token of the view passed in. A failure, such as a
     * null context before onCreateView, is only logged.
     */
    public void hideKeyboard(View rootView) {
        try {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
        } catch (Exception e) {
            Log.e("UploadDialogFragment", "Error: hideKeyboard: " + e.getLocalizedMessage());
        }
    }
}
