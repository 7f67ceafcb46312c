/*
 * A GridView that measures its height with a very large AT_MOST limit, so it reports the full
 * height of every row instead of scrolling inside a fixed box. Width measurement is passed through
 * unchanged.
 */
package com.telnotec.celebapp.user.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class GridWrapContent extends GridView {

    public GridWrapContent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridWrapContent(Context context) {
        super(context);
    }

    public GridWrapContent(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Very large AT_MOST height so the grid expands to show all of its items
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                View.MeasureSpec.AT_MOST);

        // Shifting MAX_VALUE right by two keeps the size within the bits a MeasureSpec has left
        // beside its two mode bits.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
