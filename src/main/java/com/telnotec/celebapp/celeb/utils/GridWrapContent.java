/*
 * A GridView that measures tall enough to lay out every row rather than using a fixed height.
 */
package com.telnotec.celebapp.celeb.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class GridWrapContent extends GridView
{
				public GridWrapContent(Context context, AttributeSet attrs)
				{
								super(context, attrs);
				}

				public GridWrapContent(Context context)
				{
								super(context);
				}

				public GridWrapContent(Context context, AttributeSet attrs, int defStyle)
				{
								super(context, attrs, defStyle);
				}

				// Measure with the largest possible height so every row is shown (wrap content).
				@Override
				public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
				{
								// Shifted right by two because a MeasureSpec keeps its mode in the
								// top two bits, so the size must fit in the remaining thirty.
								int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
								super.onMeasure(widthMeasureSpec, expandSpec);
				}
}
