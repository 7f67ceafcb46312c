/*
 * Shows one tab of a profile gallery (videos, gifts or photos) as a grid. The lists come from the
 * hosting CelebProfileActivity, not from the fragment's arguments. onCreateView binds the views
 * and records the context. onViewCreated reads the "type" argument and hands it to
 * setRecyclerAdapter, which picks the adapter, the column count and the empty-state text.
 * setRecycler installs these and attaches one item-touch listener per view, and taps are passed
 * back to the activity to open an image, a video or a gift popup. Every branch casts the context,
 * so the host must be a CelebProfileActivity.
 */
package com.telnotec.celebapp.user.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotec.celebapp.R;
import com.telnotec.celebapp.user.activities.CelebProfileActivity;
import com.telnotec.celebapp.user.adapters.GalleryItemsAdapter;
import com.telnotec.celebapp.user.adapters.SpecialGiftsAdapter;
import com.telnotec.celebapp.user.apihelpers.dataModels.apiresponse.common.MediaData;
import com.telnotec.celebapp.user.utils.RecyclerViewItemClickListener;

public class GalleryRecyclerFragment extends Fragment {
    @BindView(R.id.rv_gallery)
    RecyclerView rv_gallery;
    @BindView(R.id.tv_noMediaMsg)
    TextView tv_noMediaMsg;

    private final String TAG = "GalleryRecyclerFragment";
    private Context context;
    /**
     * Null until setTouchListener first runs for the current view. A non-null value marks that the
     * listener is already attached to rv_gallery.
     */
    private RecyclerViewItemClickListener recyclerViewItemClickListener;

    public GalleryRecyclerFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_gallery_recycler, container, false);
        ButterKnife.bind(this, view);
        // A new view gets its own touch listener.
        recyclerViewItemClickListener = null;
        // The view's context is later cast to CelebProfileActivity everywhere. With any other
        // host, the cast throws ClassCastException: uncaught in setRecyclerAdapter, logged inside
        // the click handler.
        context = view.getContext();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The "type" argument must be present. A missing key arrives at the switch as null, and a
        // switch on a null String throws NullPointerException.
        String selectedType = getArguments().getString("type");

        setRecyclerAdapter(selectedType);
    }

    private void setRecyclerAdapter(String selectedType) {
        // Matching is exact and case-sensitive. "VIDEO" and "GIFTS" have their own branches, and
        // any other value, including "video" or "IMAGE", falls through to the photos branch.
        switch (selectedType) {
            case "VIDEO":
                // An empty video list still gets an adapter, so the grid is emptied while the
                // message is showing.
                if (((CelebProfileActivity) context).videosList.size() == 0) {
                    tv_noMediaMsg.setText("No Videos Found");
                    tv_noMediaMsg.setVisibility(View.VISIBLE);
                } else
                    tv_noMediaMsg.setVisibility(View.GONE);

                GalleryItemsAdapter galleryItemsAdapter = new GalleryItemsAdapter(context,
                        ((CelebProfileActivity) context).videosList, "MEDIA_TYPE_VIDEO");
                // The grid has three columns, runs vertically and is not reversed. The cast below
                // only narrows the declared type of an object that was just built as a
                // GridLayoutManager.
                RecyclerView.LayoutManager layoutManager = new GridLayoutManager(context, 3, LinearLayoutManager.VERTICAL, false);

                setRecycler(galleryItemsAdapter, (GridLayoutManager) layoutManager);
                break;
            case "GIFTS":
                // Gifts use two columns and a separate adapter. Unlike the other two lists,
                // giftsList is checked for null as well as for being empty.
                if (((CelebProfileActivity) context).giftsList != null && ((CelebProfileActivity) context).giftsList.size() > 0) {
                    tv_noMediaMsg.setVisibility(View.GONE);
                    setRecycler(new SpecialGiftsAdapter(context, ((CelebProfileActivity) context).giftsList), new GridLayoutManager(context, 2));
                } else {
                    ((CelebProfileActivity) context).getSpecialGifts();
                    tv_noMediaMsg.setText("No Gifts Found");
                    tv_noMediaMsg.setVisibility(View.VISIBLE);
                }
                break;
            default:
                if (((CelebProfileActivity) context).imagesList.size() == 0) {
                    tv_noMediaMsg.setText("No Photos Found");
                    tv_noMediaMsg.setVisibility(View.VISIBLE);
                } else
                    tv_noMediaMsg.setVisibility(View.GONE);

                // galleryItemsAdapter and layoutManager were declared in the VIDEO case. They can
                // be reused here because all cases of a switch share one scope.
                galleryItemsAdapter = new GalleryItemsAdapter(context,
                        ((CelebProfileActivity) context).imagesList, "MEDIA_TYPE_IMAGE");
                layoutManager = new GridLayoutManager(context, 3, LinearLayoutManager.VERTICAL, false);

                setRecycler(galleryItemsAdapter, (GridLayoutManager) layoutManager);
                break;
        }
    }

    private void setRecycler(RecyclerView.Adapter adapter, GridLayoutManager layoutManager) {
        try {
            // Old child views are cleared before the new layout manager and adapter go in. If any
            // of the four steps throws, the error is logged and the remaining steps are skipped.
            rv_gallery.removeAllViews();
            rv_gallery.setLayoutManager(layoutManager);
            rv_gallery.setAdapter(adapter);
            // This runs on every setRecycler call, but setTouchListener adds the listener only
            // once per view.
            setTouchListener();
        } catch (Exception e) {
            Log.e(TAG, "Error: setRecyclerForGifts", e);
        }
    }

    /**
     * The touch listener is added once per view. Later calls do nothing, so repeated setRecycler
     * calls do not stack listeners.
     */
    public void setTouchListener() {
        if (recyclerViewItemClickListener == null) {
            recyclerViewItemClickListener = new RecyclerViewItemClickListener(context, rv_gallery,
                    new RecyclerViewItemClickListener.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            try {
                                // The branch is chosen by the activity's selectedType at the
                                // moment of the tap, not by this fragment's "type" argument.
                                // Examples: "gifts" opens the gift popup at position; "Image" maps
                                // to MEDIA_TYPE_IMAGE and reads imagesList; any other value reads
                                // videosList.
                                if ("GIFTS".equalsIgnoreCase(((CelebProfileActivity) context).selectedType)) {
                                    ((CelebProfileActivity) context).showPopupForSpecialGift(position);
                                    return;
                                }

                                MediaData data;
                                String selectedMediaType = ("IMAGE".equalsIgnoreCase(((CelebProfileActivity) context).selectedType) ?
                                        "MEDIA_TYPE_IMAGE" : "MEDIA_TYPE_VIDEO");

                                // position indexes the activity's list directly. An index past the
                                // end throws, and the catch below logs it.
                                if (selectedMediaType.equalsIgnoreCase("MEDIA_TYPE_IMAGE"))
                                    data = ((CelebProfileActivity) context).imagesList.get(position);
                                else
                                    data = ((CelebProfileActivity) context).videosList.get(position);

                                ((CelebProfileActivity) context).openGalleryItemView(data);

                            } catch (Exception e) {
                                Log.e(TAG, "Error : RecyclerViewItemClickListener:" + e.getLocalizedMessage());
                            }
                        }

                        // Long presses are received but ignored.
                        @Override
                        public void onItemLongClick(View view, int position) {

                        }
                    });
            rv_gallery.addOnItemTouchListener(recyclerViewItemClickListener);
        }
    }
}
