/*
 * Makes a Fresco SimpleDraweeView take the proportions of the image it loads. setImageURI builds a
 * pipeline controller that carries one listener shared by every controller this view builds. When
 * an intermediate or the final image arrives, that listener sets the view's aspect ratio from the
 * image's width over height.
 */
package com.telnotec.celebapp.celeb.utils;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

public class WrapContentDraweeView2 extends SimpleDraweeView {
    /**
     * Created once per view and reused by every controller that setImageURI builds, so each load
     * reports back to the same resize logic.
     */
    private final ControllerListener listener = new BaseControllerListener<ImageInfo>() {
        @Override
        public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {
            updateViewSize(imageInfo);
        }
        @Override
        public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
            updateViewSize(imageInfo);
        }
    };

    public WrapContentDraweeView2(Context context) {
        super(context);
    }

    public WrapContentDraweeView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WrapContentDraweeView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public WrapContentDraweeView2(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    public WrapContentDraweeView2(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
    }

    @Override
    public void setImageURI(Uri uri, Object callerContext) {
        // The cast requires the view's controller builder to be the pipeline builder. Passing the
        // current controller as the old one lets Fresco reuse it rather than start from scratch.
        DraweeController controller = ((PipelineDraweeControllerBuilder) getControllerBuilder()).setControllerListener(this.listener).setCallerContext(callerContext).setUri(uri).setOldController(getController()).build();
        setController(controller);
    }

    void updateViewSize(@Nullable ImageInfo imageInfo) {
        if (imageInfo != null) {
            // The cast to float comes before the division, so 3 by 2 gives 1.5 instead of the
            // integer 1. An 800 by 400 image gives a ratio of 2.0, so the view's height becomes
            // half its width.
            setAspectRatio((float) imageInfo.getWidth() / imageInfo.getHeight());
        }
    }
}
