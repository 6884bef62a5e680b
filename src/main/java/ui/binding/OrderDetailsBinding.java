/*
 * Inflates the order-details layout and checks that five required children exist under its
 * LinearLayout root: a Toolbar, two LinearLayouts, a TextView and a plain View. The lookups all
 * finish before the private constructor runs. A layout lacking any of the children therefore fails
 * with a NullPointerException naming the first missing ID instead of producing a binding. Callers
 * get the inflated tree back through getRoot.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import by.bertel.berteldriver.R;

import ru.aldera.hivetaxidriverapp.common.views.Toolbar;

/**
 * The constructor is private, so inflate is the only way to obtain an instance.
 */
public final class OrderDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private OrderDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull Toolbar fragmentOrderDetailsToolbar,
      @NonNull LinearLayout orderInfoAddressList, @NonNull TextView orderInfoComment,
      @NonNull LinearLayout orderLayoutInfoComment, @NonNull View orderLayoutInfoCommentDivider) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent supply layout parameters while the returned view stays the
    // layout's own top element, not parent.
    View root = inflater.inflate(R.layout.f_t_o_detalies, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, since it is dereferenced here.
      parent.addView(root);
    }
    // Each required child is looked up in turn; the first missing one leaves the block.
    int id;
    missingId: {
      id = R.id.fragment_order_details_toolbar;
      Toolbar fragmentOrderDetailsToolbar = ViewBindings.findChildViewById(root, id);
      if (fragmentOrderDetailsToolbar == null) {
        break missingId;
      }

      id = R.id.order_info_address_list;
      LinearLayout orderInfoAddressList = ViewBindings.findChildViewById(root, id);
      if (orderInfoAddressList == null) {
        break missingId;
      }

      id = R.id.order_info_comment;
      TextView orderInfoComment = ViewBindings.findChildViewById(root, id);
      if (orderInfoComment == null) {
        break missingId;
      }

      id = R.id.order_layout_info_comment;
      LinearLayout orderLayoutInfoComment = ViewBindings.findChildViewById(root, id);
      if (orderLayoutInfoComment == null) {
        break missingId;
      }

      id = R.id.order_layout_info_comment_divider;
      View orderLayoutInfoCommentDivider = ViewBindings.findChildViewById(root, id);
      if (orderLayoutInfoCommentDivider == null) {
        break missingId;
      }

      // Runs only after all five lookups succeed; the cast throws ClassCastException if the
      // layout's top element is not a LinearLayout.
      return new OrderDetailsBinding((LinearLayout) root, fragmentOrderDetailsToolbar,
          orderInfoAddressList, orderInfoComment, orderLayoutInfoComment,
          orderLayoutInfoCommentDivider);
    }
    // Example: if order_info_comment is missing, the two earlier lookups succeed, id was last set
    // to R.id.order_info_comment, and that name appears in the message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
