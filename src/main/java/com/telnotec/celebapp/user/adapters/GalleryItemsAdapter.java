/*
 * Shows a list of media items either as images or as video thumbnails with a duration. The mode
 * depends on whether mediaType equals "MEDIA_TYPE_IMAGE" ignoring case, and that one test picks
 * the row layout, which holder views are looked up and the bind path. Video rows first try a
 * thumbnail from DiskLruImageCache and a duration from UserDAO, both keyed by the item id. On a
 * miss, a VideoFrame task extracts a frame and the duration and stores both under that id for
 * later binds. It then fills the holder if the holder still shows the same item.
 */
package com.telnotec.celebapp.user.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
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
import com.telnotec.celebapp.user.activities.BaseActivity;
import com.telnotec.celebapp.user.apihelpers.dataModels.apiresponse.common.MediaData;
import com.telnotec.celebapp.user.datahelpers.sharedprefs.UserDAO;
import com.telnotec.celebapp.user.services.DiskLruImageCache;
import com.telnotec.celebapp.celeb.utils.Utils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class GalleryItemsAdapter extends RecyclerView.Adapter<GalleryItemsAdapter.ViewHolder> {

    private List<MediaData> mediaDataList = new ArrayList<>();
    private String mediaType;
    /**
     * Set from the parent in onCreateViewHolder rather than in the constructor; VideoFrame uses it
     * to create its MediaPlayer.
     */
    private Context context;
    private DiskLruImageCache diskLruImageCache;
    /**
     * Holds each video's formatted duration under the same media id as the cached thumbnail.
     */
    private UserDAO userDAO;

    public GalleryItemsAdapter(Context context, List<MediaData> mediaDataList, String mediaType) {
        this.mediaDataList = mediaDataList;
        this.mediaType = mediaType;
        diskLruImageCache = DiskLruImageCache.getInstance(context);
        userDAO = new UserDAO(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();

        View galleryView = LayoutInflater.from(context).inflate("MEDIA_TYPE_IMAGE".equalsIgnoreCase(mediaType) ? R.layout.image_layout : R.layout.list_item_video, null);
        return new ViewHolder(galleryView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        if ("MEDIA_TYPE_IMAGE".equalsIgnoreCase(mediaType)) {
            BaseActivity.setImage(mediaDataList.get(position).getFile(), (SimpleDraweeView) holder.gridImageView, 150);
        } else {
            final String videoUri = mediaDataList.get(position).getFile();
            final String fileId = mediaDataList.get(position).getId();
            // Thumbnail and duration both come from storage keyed by the media id, which are the
            // two things VideoFrame writes, so a cache hit skips extraction.
            Bitmap bitMap = diskLruImageCache.getBitmap(fileId);
            if (bitMap != null) {
                ((ImageView) holder.gridImageView).setImageBitmap(Utils.scaleDownImageForChat(bitMap));
                holder.tv_videoDuration.setText(userDAO.getVideoDuration(fileId));
                holder.progressBar.setVisibility(View.GONE);
            } else {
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
        return mediaDataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.gridImageView)
        View gridImageView;
        /**
         * Found only for video rows; in image mode these stay null, which is why binding touches
         * them only in the video branch.
         */
        TextView tv_videoDuration;
        ProgressBar progressBar;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            if (!"MEDIA_TYPE_IMAGE".equalsIgnoreCase(mediaType)) {
                tv_videoDuration = itemView.findViewById(R.id.tv_videoDuration);
                progressBar = itemView.findViewById(R.id.imageLoadingSpinner);
            }
        }
    }

    class VideoFrame extends AsyncTask {
        private String source;
        private String fileId;
        private Bitmap bitmap;
        private String duration;
        private GalleryItemsAdapter.ViewHolder holder;

        VideoFrame(String source, String fileId, ViewHolder holder) {
            this.source = source;
            this.holder = holder;
            this.fileId = fileId;
        }

        @Override
        protected Object doInBackground(Object... voids) {
            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            try {
                mediaMetadataRetriever.setDataSource(source, new HashMap<String, String>());
                // The time is in microseconds: 2 * 1000000 is two seconds in, and
                // OPTION_CLOSEST_SYNC takes the sync frame nearest that point.
                bitmap = mediaMetadataRetriever.getFrameAtTime(2 * 1000000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);

                // MediaPlayer.create returns null when it cannot open the source. The resulting
                // exception is caught below, so duration stays null and nothing is stored, while
                // bitmap may already be set.
                MediaPlayer mp = MediaPlayer.create(context, Uri.parse(source));
                int duration = mp.getDuration();
                mp.release();

                // Minutes and leftover seconds, unpadded: 125000 ms gives 2 minutes and 125 - 120
                // = 5 seconds, so "2 : 5 ".
                this.duration = String.format("%d : %d ",
                        TimeUnit.MILLISECONDS.toMinutes(duration),
                        TimeUnit.MILLISECONDS.toSeconds(duration) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration))
                );
                userDAO.putVideoDuration(fileId, this.duration);
                // The cache keeps a scaled-down copy, while this task displays the full bitmap it
                // extracted.
                diskLruImageCache.put(fileId, Utils.scaleDownImageForChat(bitmap));
            } catch (Exception e) {
                Log.e("GalleryItemsAdapter ", "Error: " + e.getLocalizedMessage());
            } finally {
                // The retriever holds a native decoder until it is released.
                try {
                    mediaMetadataRetriever.release();
                } catch (Exception e) {
                    Log.e("GalleryItemsAdapter ", "Error: " + e.getLocalizedMessage());
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            // A holder rebound to another video meanwhile is left to that video's own task.
            int position = holder.getAdapterPosition();
            if (position == RecyclerView.NO_POSITION || !fileId.equals(mediaDataList.get(position).getId())) return;
            if (bitmap != null) {
                ((ImageView) holder.gridImageView).setImageBitmap(bitmap);
            }
            // Frame and duration are checked separately because extraction can fail after the
            // frame was already taken.
            if (duration != null) {
                holder.tv_videoDuration.setText(duration);
            }
            // The spinner is hidden even when extraction failed.
            holder.progressBar.setVisibility(View.GONE);
        }
    }
}
