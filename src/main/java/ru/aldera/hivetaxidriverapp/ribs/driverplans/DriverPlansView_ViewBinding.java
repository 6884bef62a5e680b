/*
 * Fills the toolbar and tariff-list fields of a DriverPlansView from its root view by id, and
 * clears them on unbind. A missing view or a wrong type fails at bind time, with the field name in
 * the error message.
 */
package ru.aldera.hivetaxidriverapp.ribs.driverplans;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import by.bertel.berteldriver.R;

import ru.aldera.hivetaxidriverapp.common.views.Toolbar;

public final class DriverPlansView_ViewBinding implements Unbinder {
  private DriverPlansView target;

  @UiThread
  public DriverPlansView_ViewBinding(DriverPlansView target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_fragment_tariffs, "field 'toolbar'", Toolbar.class);
    target.rvTariffList = Utils.findRequiredViewAsType(source, R.id.rv_fragment_tariffs, "field 'rvTariffList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DriverPlansView target = this.target;
    // target is nulled right after this check, so only the first unbind clears the fields and any
    // later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.rvTariffList = null;
  }
}
