/*
 * Inflates f_validate_order_complect under a FrameLayout root and requires twelve children: two
 * add-address views, four validation text buttons, two container layouts, an address text, a
 * toolbar, a progress frame and an info text. The binding keeps only the root. The children are
 * checked and passed to the constructor, which stores none of them, so callers find them again
 * through getRoot(). inflate checks them in a fixed order and throws a NullPointerException naming
 * the first missing ID.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import by.bertel.berteldriver.R;

import ru.aldera.hivetaxidriverapp.common.views.Toolbar;

public final class ValidateAddressBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Parameters follow the lookup order in inflate; only rootView is assigned.
   */
  private ValidateAddressBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout buttonAddAddress, @NonNull TextView buttonValidateOrder0,
      @NonNull TextView buttonValidateOrder1, @NonNull TextView buttonValidateOrderPrev0,
      @NonNull TextView buttonValidateOrderPrev1, @NonNull LinearLayout contButtonOne,
      @NonNull LinearLayout contCase2Order1, @NonNull TextView editAdressOrder,
      @NonNull ImageView icButtonAddAddress, @NonNull Toolbar orderWorkToolbar,
      @NonNull FrameLayout privateProgress, @NonNull TextView validateOrderInfo) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return this.rootView;
  }

  @NonNull
  public static ValidateAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached, using parent only for layout params, and added to parent
    // below when attachToParent is true.
    View view = inflater.inflate(R.layout.f_validate_order_complect, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    int id;
    missingId: {
      // The first null ends the search. For example, if button_add_address is found but
      // button_validate_order0 is not, the break happens at the second lookup, the message names
      // button_validate_order0, and the ten later IDs are never checked.
      id = R.id.button_add_address;
      LinearLayout buttonAddAddress = ViewBindings.findChildViewById(view, id);
      if (buttonAddAddress == null) {
        break missingId;
      }

      id = R.id.button_validate_order0;
      TextView buttonValidateOrder0 = ViewBindings.findChildViewById(view, id);
      if (buttonValidateOrder0 == null) {
        break missingId;
      }

      id = R.id.button_validate_order1;
      TextView buttonValidateOrder1 = ViewBindings.findChildViewById(view, id);
      if (buttonValidateOrder1 == null) {
        break missingId;
      }

      id = R.id.button_validate_order_prev0;
      TextView buttonValidateOrderPrev0 = ViewBindings.findChildViewById(view, id);
      if (buttonValidateOrderPrev0 == null) {
        break missingId;
      }

      id = R.id.button_validate_order_prev1;
      TextView buttonValidateOrderPrev1 = ViewBindings.findChildViewById(view, id);
      if (buttonValidateOrderPrev1 == null) {
        break missingId;
      }

      id = R.id.cont_button_one;
      LinearLayout contButtonOne = ViewBindings.findChildViewById(view, id);
      if (contButtonOne == null) {
        break missingId;
      }

      id = R.id.cont_case2_order1;
      LinearLayout contCase2Order1 = ViewBindings.findChildViewById(view, id);
      if (contCase2Order1 == null) {
        break missingId;
      }

      id = R.id.edit_adress_order;
      TextView editAdressOrder = ViewBindings.findChildViewById(view, id);
      if (editAdressOrder == null) {
        break missingId;
      }

      id = R.id.ic_button_add_address;
      ImageView icButtonAddAddress = ViewBindings.findChildViewById(view, id);
      if (icButtonAddAddress == null) {
        break missingId;
      }

      id = R.id.order_work_toolbar;
      Toolbar orderWorkToolbar = ViewBindings.findChildViewById(view, id);
      if (orderWorkToolbar == null) {
        break missingId;
      }

      // Each result is assigned to a typed local, so a view with this ID but another type fails
      // with ClassCastException here rather than with the missing-ID error.
      id = R.id.private_progress;
      FrameLayout privateProgress = ViewBindings.findChildViewById(view, id);
      if (privateProgress == null) {
        break missingId;
      }

      id = R.id.validate_order_info;
      TextView validateOrderInfo = ViewBindings.findChildViewById(view, id);
      if (validateOrderInfo == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top view is not a FrameLayout.
      return new ValidateAddressBinding((FrameLayout) view, buttonAddAddress,
          buttonValidateOrder0, buttonValidateOrder1, buttonValidateOrderPrev0,
          buttonValidateOrderPrev1, contButtonOne, contCase2Order1, editAdressOrder,
          icButtonAddAddress, orderWorkToolbar, privateProgress, validateOrderInfo);
    }
    // id holds the ID whose lookup returned null, and the message reports its full resource name.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
