/*
 * Shows drawable resources in a grid: uris holds resource ids, and each cell inflates layoutID and
 * sets one id on its gridImageView. Any layout other than image_layout yields an empty grid, since
 * uris is left unset and getCount returns zero.
 */
package com.telnotec.celebapp.user.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.telnotec.celebapp.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * This class is used to set the image for Gallery List
 */
public class GridImageAdapter extends BaseAdapter {

    private static final int PHONE_MEDIA_CHOOSER = 2121;
    Context context;
    List<Integer> uris;
    LayoutInflater inflter;
    int layoutID;

    public GridImageAdapter(Context context, List<Integer> uris, int layoutID) {
        this.context = context;
        this.layoutID = layoutID;
        inflter = (LayoutInflater.from(context));
        if (R.layout.image_layout == layoutID)
            this.uris = uris;

    }

    @Override
    public int getCount() {
        return (R.layout.image_layout == layoutID) ? uris.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        // No item objects or stable ids are exposed; callers get null and 0 for every position.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        view = inflter.inflate(layoutID, null);
        if (R.layout.image_layout == layoutID) {
            SimpleDraweeView icon = view.findViewById(R.id.gridImageView);
            // Each entry is a resource id, not a URI, and is passed straight to setImageResource.
            icon.setImageResource(uris.get(i));
        }

        return view;
    }

}
