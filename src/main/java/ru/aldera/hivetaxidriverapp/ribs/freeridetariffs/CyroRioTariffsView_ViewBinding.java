/*
 * Binds the free ride tariff screen: the toolbar and tariff list go into CyroRioTariffsView
 * fields, and the confirm button calls onTariffSelectSuccessClick through a debouncing listener.
 * The button itself is held only here, so unbind can detach its listener; unbind then clears the
 * view's fields and throws on a second call.
 */
package ru.aldera.hivetaxidriverapp.ribs.freeridetariffs;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import by.bertel.berteldriver.R;

import ru.aldera.hivetaxidriverapp.common.views.Toolbar;

public final class CyroRioTariffsView_ViewBinding implements Unbinder {
  private CyroRioTariffsView target;

  private View viewNext;

  @UiThread
  public CyroRioTariffsView_ViewBinding(final CyroRioTariffsView target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_free_ride_tariffs, "field 'toolbar'", Toolbar.class);
    target.rvTariffs = Utils.findRequiredViewAsType(source, R.id.rv_free_ride_tariffs, "field 'rvTariffs'", RecyclerView.class);
    viewNext = Utils.findRequiredView(source, R.id.btn_tariff_select_success, "method 'onTariffSelectSuccessClick'");
    viewNext.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTariffSelectSuccessClick();
      }
    });
  }

  @Override
  public void unbind() {
    CyroRioTariffsView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.rvTariffs = null;
    // The listener is removed before the reference is dropped; once viewNext is null the button
    // can no longer be reached from here.
    viewNext.setOnClickListener(null);
    viewNext = null;
  }
}
