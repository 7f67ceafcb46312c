/*
 * A Fresco SimpleDraweeView whose setImageURI builds a new controller carrying a listener owned by
 * the view. When an intermediate or final image is set, the listener sets the view's aspect ratio
 * from the decoded width and height. The layout then derives one dimension from the other.
 */
package com.telnotec.celebapp.user.utils;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

/**
 * WrapContentDraweeView2 - to dynamically resize height/width of image view based on aspect ratio of wrapped image
 */
public class WrapContentDraweeView2 extends SimpleDraweeView {

    /**
     * A single listener per view, attached to every controller this view builds, so each load
     * resizes the view.
     */
    private final ControllerListener listener = new BaseControllerListener<ImageInfo>() {

        @Override
        public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {
            updateViewSize(imageInfo);
        }

        @Override
        public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
            updateViewSize(imageInfo);
        }
    };

    public WrapContentDraweeView2(Context context) {
        super(context);
    }

    public WrapContentDraweeView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WrapContentDraweeView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public WrapContentDraweeView2(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public WrapContentDraweeView2(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
    }

    @Override
    public void setImageURI(Uri uri, @Nullable Object callerContext) {
        // Reuses the view's own builder; the cast expects the pipeline builder that Fresco
        // supplies when it is initialised.
        PipelineDraweeControllerBuilder controller = (PipelineDraweeControllerBuilder) getControllerBuilder();

        controller
                .setControllerListener(listener)
                .setCallerContext(callerContext);

        controller.setUri(uri);
        // Handing over the current controller lets the builder reuse it instead of always
        // allocating a new one.
        controller.setOldController(getController());

        setController(controller.build());
    }

    void updateViewSize(@Nullable ImageInfo imageInfo) {
        if (imageInfo != null) {
            // Float division keeps the fraction, e.g. an 800x400 image gives 2.0, so a view 300 px
            // wide is laid out 150 px tall.
            setAspectRatio((float) imageInfo.getWidth() / imageInfo.getHeight());
        }
    }

}
