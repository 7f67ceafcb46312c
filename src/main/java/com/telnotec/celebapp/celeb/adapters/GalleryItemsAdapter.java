/*
 * Backs a RecyclerView gallery whose rows are all images or all video thumbnails, depending on
 * mediaType. Image rows pass the item's file string to a Fresco view. Video rows look up a frame
 * and duration cached under the media id. On a miss, a VideoFrame task reads both from the file,
 * stores them in DiskLruImageCache and CelebDAO, and fills the row only if it still shows that id.
 */
package com.telnotec.celebapp.celeb.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotec.celebapp.R;
import com.telnotec.celebapp.user.apihelpers.dataModels.apiresponse.common.MediaData;
import com.telnotec.celebapp.celeb.datahelpers.sharedprefs.CelebDAO;
import com.telnotec.celebapp.user.services.DiskLruImageCache;
import com.telnotec.celebapp.celeb.utils.Utils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class GalleryItemsAdapter extends RecyclerView.Adapter<GalleryItemsAdapter.ViewHolder> {

    private final String TAG = GalleryItemsAdapter.class.getSimpleName();

    /**
     * Replaced by the constructor argument, which may be null; getItemCount then reports 0.
     */
    private List<MediaData> mediaDataList = new ArrayList<>();

    /**
     * Assigned only in onCreateViewHolder, from the parent. VideoFrame passes it to
     * MediaPlayer.create, so it is null until a row has been created.
     */
    private Context context;
    /**
     * Matched case-insensitively against "image"; any other value, null included, picks the video
     * layout and path.
     */
    private String mediaType;
    private DiskLruImageCache diskLruImageCache; // singleton class for caching mechanism
    private CelebDAO celebDAO; // stores cached video durations

    public GalleryItemsAdapter(Context context, List<MediaData> mediaDataList, String mediaType) {
        this.mediaDataList = mediaDataList;
        this.mediaType = mediaType;
        diskLruImageCache = DiskLruImageCache.getInstance(context);
        celebDAO = new CelebDAO(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View itemView = LayoutInflater.from(context).inflate(
                ("image".equalsIgnoreCase(mediaType)) ? R.layout.celeb_image_layout : R.layout.celeb_list_item_video, null);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        if ("image".equalsIgnoreCase(mediaType)) {
            // In image mode the layout's gridImageView must be a SimpleDraweeView, or this cast
            // throws.
            SimpleDraweeView simpleDraweeView = (SimpleDraweeView) holder.gridImageView;
            simpleDraweeView.setImageURI(mediaDataList.get(position).getFile());
        } else {
            final String videoUri = mediaDataList.get(position).getFile();
            final String fileId = mediaDataList.get(position).getId();
            // The frame cache and the duration in CelebDAO are both keyed by the media id, and
            // VideoFrame fills both together.
            // The row remembers which item it shows, so a late VideoFrame result for an item
            // the row no longer shows is dropped.
            holder.itemView.setTag(fileId);
            Bitmap bitmap = diskLruImageCache.getBitmap(fileId);
            if (bitmap != null) {
                ((ImageView) holder.gridImageView).setImageBitmap(Utils.scaleDownImageForChat(bitmap));
                holder.tv_videoDuration.setText(celebDAO.getVideoDuration(fileId));
                holder.progressBar.setVisibility(View.GONE);
            } else {
                // On a cache miss the frame and duration are loaded in the background. A recycled
                // row's old frame and duration are cleared and the spinner shown until onPostExecute.
                ((ImageView) holder.gridImageView).setImageBitmap(null);
                holder.tv_videoDuration.setText("");
                holder.progressBar.setVisibility(View.VISIBLE);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        new VideoFrame(videoUri, fileId, holder).execute("");
                    }
                }).start();
            }
        }
    }

    @Override
    public int getItemCount() {
        return mediaDataList != null ? mediaDataList.size() : 0;
    }

    /**
     * Raw AsyncTask: doInBackground fills bitmap and duration, and onPostExecute reads them; the
     * returned result is unused.
     */
    class VideoFrame extends AsyncTask {
        private Bitmap bitmap;
        private String duration;
        private String source;
        private ViewHolder holder;
        private String fileId;

        VideoFrame(String source, String fileId, ViewHolder holder) {
            this.source = source;
            this.holder = holder;
            this.fileId = fileId;
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            try {
                MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                mmr.setDataSource(source, new HashMap<String, String>());
                // The time is in microseconds, so this asks for the sync frame nearest the 2
                // second mark.
                bitmap = mmr.getFrameAtTime(2000000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                mmr.release();

                // Uses the adapter's context field, which onCreateViewHolder has set by the time
                // any row is bound.
                MediaPlayer mp = MediaPlayer.create(context, Uri.parse(source));
                int millis = mp.getDuration();
                mp.release();
                // Gives minutes, then the leftover seconds without zero padding. For example,
                // 125000 ms gives 2 minutes and 125 - 120 = 5 seconds, so "2 : 5 ".
                duration = String.format("%d : %d ",
                        TimeUnit.MILLISECONDS.toMinutes(millis),
                        TimeUnit.MILLISECONDS.toSeconds(millis) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis))
                );

                // The duration is stored before the frame, so a failure while scaling or caching
                // the frame can leave a stored duration with no cached frame.
                celebDAO.putVideoDuration(fileId, duration);
                diskLruImageCache.put(fileId, Utils.scaleDownImageForChat(bitmap));
            } catch (Exception e) {
                // Any failure skips the remaining steps and leaves the later fields null;
                // onPostExecute still runs and hides the spinner.
                Log.e(TAG, "Error: " + e.getLocalizedMessage());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object object) {
            if (!Objects.equals(fileId, holder.itemView.getTag())) {
                return;
            }
            // On first load the unscaled frame is shown; later binds show the scaled copy from the
            // cache.
            if (bitmap != null) {
                ((ImageView) holder.gridImageView).setImageBitmap(bitmap);
            }
            if (duration != null) {
                holder.tv_videoDuration.setText(duration);
            }
            holder.progressBar.setVisibility(View.GONE);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.gridImageView)
        View gridImageView;
        /**
         * Looked up by hand only for video rows, so both stay null in image mode; onBindViewHolder
         * touches them only on the video path.
         */
        TextView tv_videoDuration;
        ProgressBar progressBar;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills gridImageView through GalleryItemsAdapter$ViewHolder_ViewBinding.
            ButterKnife.bind(this, itemView);
            if (!"image".equalsIgnoreCase(mediaType)) {
                tv_videoDuration = itemView.findViewById(R.id.tv_videoDuration);
                progressBar = itemView.findViewById(R.id.imageLoadingSpinner);
            }
        }
    }
}
