/*
 * Wires the order finish sheet into OrderFinishView: nine fields for the bonuses block, street
 * list, receipt, totals, payment icon and the two edit icons are looked up by id, and three clicks
 * are routed to the view's complete, edit-cost and edit-bonuses handlers. Two of the click targets
 * are the view's own fields, while the action button is kept only in the binding. unbind detaches
 * all three listeners, then clears the fields, and throws on a second call.
 */
package ru.aldera.hivetaxidriverapp.ribs.orderfinish;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import by.bertel.berteldriver.R;

/**
 * Binds the finish sheet's route, receipt, bonuses and totals, and the complete, edit-cost and edit-bonuses clicks.
 */
public final class OrderFinishView_ViewBinding implements Unbinder {
  private OrderFinishView target;

  /**
   * Held here because the view has no field for the action button, and unbind needs it to remove
   * the listener.
   */
  private View checkActionButtonView;

  @UiThread
  public OrderFinishView_ViewBinding(final OrderFinishView target, View source) {
    this.target = target;

    target.bonusesLayout = Utils.findRequiredViewAsType(source, R.id.rl_view_order_finish_bonuses, "field 'bonusesLayout'", RelativeLayout.class);
    target.streetsLayout = Utils.findRequiredViewAsType(source, R.id.ll_view_order_finish_streets, "field 'streetsLayout'", LinearLayoutCompat.class);
    target.receiptLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll_view_order_finish_receipt, "field 'receiptLinearLayout'", LinearLayoutCompat.class);
    target.bonusesValueTextView = Utils.findRequiredViewAsType(source, R.id.tv_view_order_finish_bonuses_value, "field 'bonusesValueTextView'", AppCompatTextView.class);
    target.editBonusesImageView = Utils.findRequiredViewAsType(source, R.id.iv_view_order_finish_bonuses_edit, "field 'editBonusesImageView'", AppCompatImageView.class);
    target.totalCostTextView = Utils.findRequiredViewAsType(source, R.id.tv_view_order_finish_total_cost, "field 'totalCostTextView'", AppCompatTextView.class);
    target.totalValueTextView = Utils.findRequiredViewAsType(source, R.id.tv_view_order_finish_total_cost_value, "field 'totalValueTextView'", AppCompatTextView.class);
    target.editTotalCostImageView = Utils.findRequiredViewAsType(source, R.id.iv_view_order_finish_edit_total_cost, "field 'editTotalCostImageView'", AppCompatImageView.class);
    target.payTypeImageView = Utils.findRequiredViewAsType(source, R.id.iv_view_order_finish_pay_type, "field 'payTypeImageView'", AppCompatImageView.class);
    // A missing id throws here, before any listener is set.
    checkActionButtonView = Utils.findRequiredView(source, R.id.btn_check_action_button, "method 'onCheckActionButtonClicked'");
    checkActionButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCheckActionButtonClicked();
      }
    });
    // Listeners on the edit icons go through the fields assigned above, so these lines must stay
    // after the lookups, or the calls would hit null.
    target.editTotalCostImageView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditCost();
      }
    });
    target.editBonusesImageView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBonusesEditClick();
      }
    });
  }

  @Override
  public void unbind() {
    OrderFinishView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Listeners are removed before the fields are nulled, because the edit icons are reached only
    // through those fields; swapping the two blocks would throw a NullPointerException.
    checkActionButtonView.setOnClickListener(null);
    checkActionButtonView = null;
    target.editTotalCostImageView.setOnClickListener(null);
    target.editBonusesImageView.setOnClickListener(null);

    target.bonusesLayout = null;
    target.streetsLayout = null;
    target.receiptLinearLayout = null;
    target.bonusesValueTextView = null;
    target.editBonusesImageView = null;
    target.totalCostTextView = null;
    target.totalValueTextView = null;
    target.editTotalCostImageView = null;
    target.payTypeImageView = null;
  }
}
