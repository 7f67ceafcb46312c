/*
 * Grid adapter that draws one drawable resource per cell: each Integer in uris is a resource id,
 * set on the gridImageView of a newly inflated celeb_image_layout.
 */
package com.telnotec.celebapp.celeb.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.telnotec.celebapp.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class GridImageAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflter;
    List<Integer> uris;

    public GridImageAdapter(Context applicationContext, List<Integer> uris) {
        this.context = applicationContext;
        this.uris = uris;
        inflter = (LayoutInflater.from(applicationContext));
    }

    @Override
    public int getCount() {
        // The list must be non-null, since size is read without a check.
        return uris.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        view = inflter.inflate(R.layout.celeb_image_layout, null);
        ((SimpleDraweeView) view.findViewById(R.id.gridImageView)).setImageResource(uris.get(i));
        return view;
    }
}
