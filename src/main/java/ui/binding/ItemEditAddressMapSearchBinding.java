/*
 * Wraps an inflated search-result row in typed references to its address and city text views. Both
 * views are checked once in bind, so callers can use the fields without null checks. bind is the
 * only way to build the binding: it looks both views up, then casts the root to LinearLayout.
 */
package ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import by.bertel.berteldriver.R;

/**
 * Binds item_edit_adress_map_search: an address search result's address and city.
 */
public final class ItemEditAddressMapSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvItemEditAddressMapSearchAddress;

  @NonNull
  public final TextView tvItemEditAddressMapSearchCity;

  private ItemEditAddressMapSearchBinding(@NonNull LinearLayout rootView, @NonNull TextView address,
      @NonNull TextView city) {
    this.rootView = rootView;
    this.tvItemEditAddressMapSearchAddress = address;
    this.tvItemEditAddressMapSearchCity = city;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEditAddressMapSearchBinding bind(@NonNull View rootView) {
    TextView address = ViewBindings.findChildViewById(rootView, R.id.tv_item_edit_address_map_search_address);
    TextView city = ViewBindings.findChildViewById(rootView, R.id.tv_item_edit_address_map_search_city);
    // Both lookups run before this check, so one message covers either missing view and names
    // neither id.
    if (address == null || city == null) {
      throw new NullPointerException("Missing required view in item_edit_adress_map_search");
    }
    // The cast comes after the lookups, so a root that is not a LinearLayout but holds both views
    // fails here with ClassCastException.
    return new ItemEditAddressMapSearchBinding((LinearLayout) rootView, address, city);
  }
}
