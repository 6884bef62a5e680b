/*
 * Assigns the order details toolbar, address list, comment block and its divider to
 * OrderDetailsView by id, and unbind sets all four back to null; a second unbind throws.
 */
package ru.aldera.hivetaxidriverapp.ribs.orderdetails;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import by.bertel.berteldriver.R;

import ru.aldera.hivetaxidriverapp.common.views.Toolbar;

public final class OrderDetailsView_ViewBinding implements Unbinder {
  private OrderDetailsView target;

  @UiThread
  public OrderDetailsView_ViewBinding(OrderDetailsView target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.fragment_order_details_toolbar, "field 'toolbar'", Toolbar.class);
    target.orderInfoAddressList = Utils.findRequiredViewAsType(source, R.id.order_info_address_list, "field 'orderInfoAddressList'", LinearLayout.class);
    target.orderLayoutInfoComment = Utils.findRequiredViewAsType(source, R.id.order_layout_info_comment, "field 'orderLayoutInfoComment'", LinearLayout.class);
    // The divider is taken as a plain View with no cast, so any view type in the layout fits.
    target.divider = Utils.findRequiredView(source, R.id.order_layout_info_comment_divider, "field 'divider'");
  }

  @Override
  public void unbind() {
    // Copied to a local so the view's fields can still be cleared after the binding's own
    // reference is dropped.
    OrderDetailsView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.orderInfoAddressList = null;
    target.orderLayoutInfoComment = null;
    target.divider = null;
  }
}
