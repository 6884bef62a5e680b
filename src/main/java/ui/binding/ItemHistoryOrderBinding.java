/*
 * Binds a past-order row to its date, address and cost text views. bind looks up all three ids
 * under the root and rejects the row if any is absent. Only then does it cast the root to
 * LinearLayout and build the immutable binding.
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
 * Binds item_history_order: one past order's date, address and cost.
 */
public final class ItemHistoryOrderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView addressText;

  @NonNull
  public final TextView costText;

  private ItemHistoryOrderBinding(@NonNull LinearLayout rootView, @NonNull TextView dateText,
      @NonNull TextView addressText, @NonNull TextView costText) {
    this.rootView = rootView;
    this.dateText = dateText;
    this.addressText = addressText;
    this.costText = costText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHistoryOrderBinding bind(@NonNull View rootView) {
    // findChildViewById searches the root's descendants, not the root itself, so these ids must
    // sit on child views.
    TextView dateText = ViewBindings.findChildViewById(rootView, R.id.tv_history_order_date);
    TextView addressText = ViewBindings.findChildViewById(rootView, R.id.tv_history_order_address);
    TextView costText = ViewBindings.findChildViewById(rootView, R.id.tv_history_order_cost);
    // Any of the three missing gives the same message naming only the layout, so the log does not
    // tell which id failed.
    if (dateText == null || addressText == null || costText == null) {
      throw new NullPointerException("Missing required view in item_history_order");
    }
    return new ItemHistoryOrderBinding((LinearLayout) rootView, dateText, addressText, costText);
  }
}
