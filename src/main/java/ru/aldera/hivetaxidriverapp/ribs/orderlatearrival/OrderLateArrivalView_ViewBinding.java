/*
 * Routes taps on the late arrival screen's six delay options to
 * OrderLateArrivalView.onClickButton, passing the tapped view; nothing is stored in fields, and
 * unbind only drops the reference and throws when repeated.
 */
package ru.aldera.hivetaxidriverapp.ribs.orderlatearrival;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import by.bertel.berteldriver.R;

/**
 * Binds the six delay options to onClickButton.
 */
public final class OrderLateArrivalView_ViewBinding implements Unbinder {
  private OrderLateArrivalView target;

  @UiThread
  public OrderLateArrivalView_ViewBinding(final OrderLateArrivalView target, View source) {
    this.target = target;

    // One debouncing listener serves all six options; the handler receives the tapped view itself,
    // the only thing that differs between the six calls.
    View.OnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButton(p0);
      }
    };
    // Each id must exist in the layout, or the lookup throws and the options after it are not
    // wired.
    Utils.findRequiredView(source, R.id.fl_view_late_3, "method 'onClickButton'").setOnClickListener(click);
    Utils.findRequiredView(source, R.id.fl_view_late_5, "method 'onClickButton'").setOnClickListener(click);
    Utils.findRequiredView(source, R.id.fl_view_late_10, "method 'onClickButton'").setOnClickListener(click);
    Utils.findRequiredView(source, R.id.fl_view_late_15, "method 'onClickButton'").setOnClickListener(click);
    Utils.findRequiredView(source, R.id.fl_view_late_20, "method 'onClickButton'").setOnClickListener(click);
    Utils.findRequiredView(source, R.id.fl_view_late_25, "method 'onClickButton'").setOnClickListener(click);
  }

  @Override
  public void unbind() {
    OrderLateArrivalView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
  }
}
