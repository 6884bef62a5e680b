/*
 * Stores the destination check screen's order text, buttons, add-address row and icon, progress
 * frame, toolbar, info text and containers in the view's fields. It then sets the add, replace and
 * edit clicks on three of those fields. unbind only detaches the binding.
 */
package ru.aldera.hivetaxidriverapp.ribs.validateaddress;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import by.bertel.berteldriver.R;

import ru.aldera.hivetaxidriverapp.common.views.Toolbar;

/**
 * Binds the destination check's views and its add, replace and edit-route clicks.
 */
public final class ValidateAddressView_ViewBinding implements Unbinder {
  private ValidateAddressView target;

  @UiThread
  public ValidateAddressView_ViewBinding(final ValidateAddressView target, View source) {
    this.target = target;

    target.editAdressOrder = Utils.findRequiredViewAsType(source, R.id.edit_adress_order, "field 'editAdressOrder'", TextView.class);
    target.buttonValidateOrder0 = Utils.findRequiredViewAsType(source, R.id.button_validate_order0, "field 'buttonValidateOrder0'", TextView.class);
    target.buttonValidateOrder1 = Utils.findRequiredViewAsType(source, R.id.button_validate_order1, "field 'buttonValidateOrder1'", TextView.class);
    target.buttonValidateOrderPrev0 = Utils.findRequiredViewAsType(source, R.id.button_validate_order_prev0, "field 'buttonValidateOrderPrev0'", TextView.class);
    target.buttonAddAddress = Utils.findRequiredViewAsType(source, R.id.button_add_address, "field 'buttonAddAddress'", LinearLayout.class);
    target.icAddAddress = Utils.findRequiredViewAsType(source, R.id.ic_button_add_address, "field 'icAddAddress'", ImageView.class);
    target.privateProgress = Utils.findRequiredViewAsType(source, R.id.private_progress, "field 'privateProgress'", FrameLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.order_work_toolbar, "field 'toolbar'", Toolbar.class);
    target.contButtonOne = Utils.findRequiredViewAsType(source, R.id.cont_button_one, "field 'contButtonOne'", LinearLayout.class);
    target.validateOrderInfo = Utils.findRequiredViewAsType(source, R.id.validate_order_info, "field 'validateOrderInfo'", TextView.class);
    target.buttonCase2AddresscontOrder1 = Utils.findRequiredViewAsType(source, R.id.cont_case2_order1, "field 'buttonCase2AddresscontOrder1'", LinearLayout.class);
    // The listeners go on fields assigned above, so the lookups must come first; moving this line
    // before them would hit a null field.
    target.buttonAddAddress.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAdd();
      }
    });
    // The prev0 button calls onRepl; buttonValidateOrder0 and buttonValidateOrder1 get no listener
    // here.
    target.buttonValidateOrderPrev0.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRepl();
      }
    });
    // The order text itself takes the edit click.
    target.editAdressOrder.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditAddressOrder();
      }
    });
  }

  @Override
  public void unbind() {
    ValidateAddressView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A second unbind throws; the fields keep their views and listeners.
    this.target = null;
  }
}
