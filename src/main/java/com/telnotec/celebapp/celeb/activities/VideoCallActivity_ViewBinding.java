/*
 * Connects VideoCallActivity to its layout: the constructor finds five views by ID, stores them in
 * the activity's fields and hooks the stop button to the activity's release method. The
 * one-argument constructor searches from the window's decor view, so the layout must already be
 * set, as VideoCallActivity does with setContentView before binding. unbind reverses every
 * assignment, detaches the click listener and then lets the base class clear its part; a second
 * unbind throws.
 */
package com.telnotec.celebapp.celeb.activities;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnotec.celebapp.R;
import com.twilio.video.VideoView;

public class VideoCallActivity_ViewBinding extends BaseActivity_ViewBinding {
  private VideoCallActivity target;

  private View btnStopView;

  @UiThread
  public VideoCallActivity_ViewBinding(VideoCallActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoCallActivity_ViewBinding(final VideoCallActivity target, View source) {
    super(target, source);

    this.target = target;

    target.thumbnailView = Utils.findRequiredViewAsType(source, R.id.thumbnailView, "field 'thumbnailView'", VideoView.class);
    target.fullScreenView = Utils.findRequiredViewAsType(source, R.id.fullScreenView, "field 'fullScreenView'", VideoView.class);
    target.chronometer = Utils.findRequiredViewAsType(source, R.id.chronometer, "field 'chronometer'", Chronometer.class);
    target.btn_speaker = Utils.findRequiredViewAsType(source, R.id.btn_speaker, "field 'btn_speaker'", Button.class);
    target.btn_mic = Utils.findRequiredViewAsType(source, R.id.btn_mic, "field 'btn_mic'", Button.class);
    // The required lookup fails with a message naming method 'release' if btn_stop is absent; the
    // debouncing listener collapses rapid repeat taps into a single release call.
    View view = Utils.findRequiredView(source, R.id.btn_stop, "method 'release'");
    btnStopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.release(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    VideoCallActivity target = this.target;
    // The target is cleared before the fields, so this check makes any repeat unbind fail fast
    // instead of writing into a released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.thumbnailView = null;
    target.fullScreenView = null;
    target.chronometer = null;
    target.btn_speaker = null;
    target.btn_mic = null;

    btnStopView.setOnClickListener(null);
    btnStopView = null;

    super.unbind();
  }
}
