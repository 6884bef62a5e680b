/*
 * Fills the five view fields of a TariffViewHolder from an item view by id, and clears them on
 * unbind. The quoted field names appear in the error message when a required view is missing or
 * has the wrong type. A binding can be unbound only once.
 */
package ru.aldera.hivetaxidriverapp.ribs.driverplans;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import by.bertel.berteldriver.R;

public final class DriverPlansAdapter$TariffViewHolder_ViewBinding implements Unbinder {
  private DriverPlansAdapter.TariffViewHolder target;

  @UiThread
  public DriverPlansAdapter$TariffViewHolder_ViewBinding(DriverPlansAdapter.TariffViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails at once if the id is absent or the view is not a TextView,
    // rather than leaving the field null.
    target.name = Utils.findRequiredViewAsType(source, R.id.tv_item_tariff_tariff_title, "field 'name'", TextView.class);
    target.cost = Utils.findRequiredViewAsType(source, R.id.tv_item_tariff_tariff_cost, "field 'cost'", TextView.class);
    target.descriptionInfo = Utils.findRequiredViewAsType(source, R.id.tv_item_tariff_tariff_description, "field 'descriptionInfo'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.tv_item_tariff_tariff_comment, "field 'description'", TextView.class);
    // The marker is looked up as a plain View, because the holder only toggles its visibility.
    target.currentTariffMarker = Utils.findRequiredView(source, R.id.v_item_tariff_current_tariff_marker, "field 'currentTariffMarker'");
  }

  @Override
  public void unbind() {
    DriverPlansAdapter.TariffViewHolder target = this.target;
    // target is nulled right after this check, so a second unbind call throws here instead of
    // clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.cost = null;
    target.descriptionInfo = null;
    target.description = null;
    target.currentTariffMarker = null;
  }
}
