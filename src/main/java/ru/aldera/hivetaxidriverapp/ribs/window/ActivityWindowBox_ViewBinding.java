/*
 * Finds the window box's idle icon and label among the activity's views, and routes its idle,
 * taximeter and close buttons to the activity. unbind clears the two stored fields.
 */
package ru.aldera.hivetaxidriverapp.ribs.window;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import by.bertel.berteldriver.R;

/**
 * Binds the window box's idle icon and label, and its idle, back-to-taximeter and close clicks.
 */
public final class ActivityWindowBox_ViewBinding implements Unbinder {
  private ActivityWindowBox target;

  @UiThread
  public ActivityWindowBox_ViewBinding(ActivityWindowBox target) {
    // The window's decor view is the root here, so the layout must already be set when this runs,
    // or the lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityWindowBox_ViewBinding(final ActivityWindowBox target, View source) {
    this.target = target;

    target.iconIdle = Utils.findRequiredViewAsType(source, R.id.icon_idle, "field 'iconIdle'", ImageView.class);
    target.setIdle = Utils.findRequiredViewAsType(source, R.id.tv_set_idle, "field 'setIdle'", TextView.class);
    // The three buttons are wired but not stored.
    Utils.findRequiredView(source, R.id.btn_wait_taxi, "method 'onIdleItem'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIdleItem();
      }
    });
    Utils.findRequiredView(source, R.id.ib_btn_taxometr, "method 'toQuanetro'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toQuanetro();
      }
    });
    Utils.findRequiredView(source, R.id.btn_close, "method 'windowClose'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.windowClose();
      }
    });
  }

  @Override
  public void unbind() {
    ActivityWindowBox target = this.target;
    // A second unbind throws; the two fields are cleared before the reference is dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.iconIdle = null;
    target.setIdle = null;
    this.target = null;
  }
}
