/*
 * Wraps a view tree that already exists and shows distance values. bind checks for three required
 * children, two text views and one image view, and casts the root to LinearLayout. The result
 * exposes the two text views as public final fields alongside getRoot. If any of the three
 * children is missing, binding fails with a NullPointerException naming it.
 */
package ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import by.bertel.berteldriver.R;

public final class OrderInfoDistanceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView ioTrackDistance;

  @NonNull
  public final TextView orderInfoDtSupplyDistance;

  private OrderInfoDistanceBinding(@NonNull LinearLayout rootView,
      @NonNull TextView ioTrackDistance, @NonNull TextView orderInfoDtSupplyDistance,
      @NonNull ImageView orderInfoDtSupport2) {
    this.rootView = rootView;
    this.ioTrackDistance = ioTrackDistance;
    this.orderInfoDtSupplyDistance = orderInfoDtSupplyDistance;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderInfoDistanceBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block.
    int id;
    // Example: if rootView lacks order_info_dt_supply_distance, the first lookup succeeds and id
    // moves to that ID. The break then skips the return, and the exception names
    // order_info_dt_supply_distance.
    missingId: {
      id = R.id.io_track_distance;
      TextView ioTrackDistance = ViewBindings.findChildViewById(rootView, id);
      if (ioTrackDistance == null) {
        break missingId;
      }

      id = R.id.order_info_dt_supply_distance;
      TextView orderInfoDtSupplyDistance = ViewBindings.findChildViewById(rootView, id);
      if (orderInfoDtSupplyDistance == null) {
        break missingId;
      }

      id = R.id.order_info_dt_support2;
      ImageView orderInfoDtSupport2 = ViewBindings.findChildViewById(rootView, id);
      if (orderInfoDtSupport2 == null) {
        break missingId;
      }

      // The cast runs only after all three lookups pass and throws ClassCastException if rootView
      // is not a LinearLayout.
      return new OrderInfoDistanceBinding((LinearLayout) rootView, ioTrackDistance,
          orderInfoDtSupplyDistance, orderInfoDtSupport2);
    }
    // id still holds the ID of the lookup that returned null, because each required check assigns
    // id before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
