/*
 * Shows a single media grid, either images or videos, picked by the "type" argument from lists
 * held statically in ProfileFragment. onCreateView inflates and binds the layout. onViewCreated
 * builds a three-column vertical grid with a GalleryItemsAdapter for the chosen list and shows the
 * empty message when that list is null or empty. A tap on a cell takes the MediaData at that
 * position, turns it into JSON with Gson and opens GalleryItemViewActivity with it.
 */
package com.telnotec.celebapp.celeb.fragments.profileFragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotec.celebapp.R;
import com.telnotec.celebapp.celeb.activities.GalleryItemViewActivity;
import com.telnotec.celebapp.celeb.adapters.GalleryItemsAdapter;
import com.telnotec.celebapp.user.apihelpers.dataModels.apiresponse.common.MediaData;
import com.telnotec.celebapp.user.utils.RecyclerViewItemClickListener;
import com.google.gson.Gson;

public class GalleryRecyclerFragment extends Fragment {
    private final String TAG = "GalleryRecyclerFragment";
    private ProfileFragment profileFragment;

    private Context context;
    /**
     * The one touch listener attached to the current rv_gallery. A null value means none has been
     * attached yet.
     */
    private RecyclerViewItemClickListener recyclerViewItemClickListener;

    @BindView(R.id.rv_gallery)
    RecyclerView rv_gallery;

    @BindView(R.id.tv_noMediaMsg)
    TextView tv_noMediaMsg;

    public GalleryRecyclerFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.celeb_fragment_gallery_recycler, container, false);
        ButterKnife.bind(this, view);
        // The view's context is used for the adapter, the grid layout and the intent built on a
        // tap.
        context = view.getContext();
        // A new view has a new grid, which needs its own touch listener
        recyclerViewItemClickListener = null;
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The fragment needs arguments that contain a "type" string. A null type throws
        // NullPointerException in the switch below.
        String selectedType = getArguments().getString("type");
        setRecyclerAdapter(selectedType);

    }

    private void setRecyclerAdapter(String selectedType) {
        RecyclerView.Adapter adapter = null;
        GridLayoutManager gridLayoutManager = null;
        // Only an exact, case-sensitive "VIDEO" selects videos. Any other value, such as "IMAGE",
        // falls to the image grid.
        switch (selectedType) {
            case "VIDEO":
                if (ProfileFragment.videosList != null && ProfileFragment.videosList.size() != 0) {
                    tv_noMediaMsg.setVisibility(View.GONE);
                } else {
                    tv_noMediaMsg.setText("No Videos Found");
                    tv_noMediaMsg.setVisibility(View.VISIBLE);
                }
                adapter = new GalleryItemsAdapter(context, ProfileFragment.videosList, "video");
                // The 3 is the number of columns. Each item flows left to right, then down.
                gridLayoutManager = new GridLayoutManager(context, 3, RecyclerView.VERTICAL, false);
                break;
            default:
                if (ProfileFragment.imagesList != null && ProfileFragment.imagesList.size() != 0) {
                    tv_noMediaMsg.setVisibility(View.GONE);
                } else {
                    tv_noMediaMsg.setVisibility(View.VISIBLE);
                }
                adapter = new GalleryItemsAdapter(context, ProfileFragment.imagesList, "image");
                gridLayoutManager = new GridLayoutManager(context, 3, RecyclerView.VERTICAL, false);
                break;
        }
        setRecycler(adapter, gridLayoutManager);
    }

    private void setRecycler(RecyclerView.Adapter mRecyclerViewAdapter, GridLayoutManager mLayoutManager) {
        try {
            // Old child views are removed before the new layout manager and adapter take over.
            rv_gallery.removeAllViews();
            rv_gallery.setLayoutManager(mLayoutManager);
            rv_gallery.setAdapter(mRecyclerViewAdapter);
            // Any exception in this setup is logged, and the grid keeps whatever state it had
            // reached.
            setTouchListener();
        } catch (Exception e) {
            Log.e(TAG, "Error: setRecyclerForGifts", e);
        }
    }

    public void setTouchListener() {
        Log.d(TAG, "***** setRecyclerClickListeners");
        // The touch listener is added only once per grid, so repeated calls do not stack
        // listeners on it.
        if (recyclerViewItemClickListener == null) {
            recyclerViewItemClickListener = new RecyclerViewItemClickListener(context, rv_gallery, new RecyclerViewItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    try {
                        MediaData mediaData = null;
                        String type;
                        // The list to read is chosen from ProfileFragment.selectedType at tap
                        // time. "IMAGE" in any letter case reads imagesList, and any other value
                        // reads videosList.
                        if ("IMAGE".equalsIgnoreCase(ProfileFragment.selectedType)){
                            type = "MEDIA_TYPE_IMAGE";
                        }else{
                            type = "MEDIA_TYPE_VIDEO";
                        }
                        if ("MEDIA_TYPE_IMAGE".equalsIgnoreCase(type)) {
                            // A position outside the list throws. The catch below logs it, so the
                            // tap does nothing.
                            mediaData = ProfileFragment.imagesList.get(position);
                        } else {
                            mediaData = ProfileFragment.videosList.get(position);
                        }
                        openGalleryItemView(mediaData);
                    } catch (Exception e) {
                        Log.e(TAG, "Error: " + e.getLocalizedMessage());
                    }
                }

                @Override
                public void onItemLongClick(View view, int position) {
                }
            });
            rv_gallery.addOnItemTouchListener(recyclerViewItemClickListener);
        }
    }

    private void openGalleryItemView(MediaData mediaData) {
        Log.d(TAG, "***** openGalleryItemView");
        Intent i = new Intent(context, GalleryItemViewActivity.class);
        // The MediaData is sent as a JSON string in the "mediaData" extra.
        i.putExtra("mediaData", new Gson().toJson(mediaData));
        startActivity(i);
    }


}
