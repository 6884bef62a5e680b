/*
 * Stores the taximeter menu's note container and toolbar in the view's fields, and routes two row
 * taps to methods that take no arguments; unbind then detaches the binding.
 */
package ru.aldera.hivetaxidriverapp.ribs.taximetermenu;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import by.bertel.berteldriver.R;

import ru.aldera.hivetaxidriverapp.common.views.Toolbar;

/**
 * Binds the taximeter menu's app bar and contractor note, and its order-details and add-address clicks.
 */
public final class QuanetroMenuView_ViewBinding implements Unbinder {
  private QuanetroMenuView target;

  @UiThread
  public QuanetroMenuView_ViewBinding(final QuanetroMenuView target, View source) {
    this.target = target;

    // Throws IllegalStateException, naming the field, if the id is missing or the view is of
    // another class.
    target.contNameDisallowContractor = Utils.findRequiredViewAsType(source, R.id.cont_name_disallow_contractor, "field 'contNameDisallowContractor'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.fragment_taximiter_other_toolbar, "field 'toolbar'", Toolbar.class);
    // Neither clickable row is stored. Debouncing ignores repeat taps made before the first click
    // has been handled.
    Utils.findRequiredView(source, R.id.t_o_show_order_info, "method 'onShowOrderWorkInfo'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShowOrderWorkInfo();
      }
    });
    Utils.findRequiredView(source, R.id.t_o_add_adress, "method 'onAddAddress'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddAddress();
      }
    });
  }

  @Override
  public void unbind() {
    QuanetroMenuView target = this.target;
    // A second unbind throws; the view's fields keep their views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
  }
}
