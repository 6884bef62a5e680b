/*
 * Stores the transfer screen's driver card, driver and amount fields, name label, guideline,
 * toolbar and two buttons in the view's fields, and routes the next and confirm taps. unbind
 * clears all eight fields.
 */
package ru.aldera.hivetaxidriverapp.ribs.transfer;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import by.bertel.berteldriver.R;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ru.aldera.hivetaxidriverapp.common.views.Toolbar;

/**
 * Binds the transfer screen's fields and its next / continue buttons.
 */
public final class TransferMoneyView_ViewBinding implements Unbinder {
  private TransferMoneyView target;

  @UiThread
  public TransferMoneyView_ViewBinding(final TransferMoneyView target, View source) {
    this.target = target;

    target.driverNameCardView = Utils.findRequiredViewAsType(source, R.id.cv_fragment_transfer_money_driver_name, "field 'driverNameCardView'", CardView.class);
    target.driverEditText = Utils.findRequiredViewAsType(source, R.id.et_fragment_transfer_money_driver, "field 'driverEditText'", EditText.class);
    target.amountEditText = Utils.findRequiredViewAsType(source, R.id.et_fragment_transfer_money_amount, "field 'amountEditText'", EditText.class);
    target.driverNameTextView = Utils.findRequiredViewAsType(source, R.id.tv_fragment_transfer_money_driver_name_value, "field 'driverNameTextView'", TextView.class);
    // This is the only optional lookup: findOptionalViewAsType gives null when the layout has no
    // such view, so guideline can be null while the other fields cannot.
    target.guideline = Utils.findOptionalViewAsType(source, R.id.gl_fragment_transfer_money, "field 'guideline'", Guideline.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_fragment_transfer, "field 'toolbar'", Toolbar.class);
    // The view is found once, cast for the field and given the click; the description names both
    // uses for the error message.
    View view = Utils.findRequiredView(source, R.id.ib_fragment_transfer_money_next, "field 'myFab' and method 'onClickContinue'");
    // castView throws IllegalStateException if the view is not a FloatingActionButton.
    target.myFab = Utils.castView(view, R.id.ib_fragment_transfer_money_next, "field 'myFab'", FloatingActionButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The next button calls onClickContinue, while the continue button below calls
        // onClickConfirm.
        target.onClickContinue();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_fragment_transfer_money_continue, "field 'continueButton' and method 'onClickConfirm'");
    target.continueButton = Utils.castView(view, R.id.btn_fragment_transfer_money_continue, "field 'continueButton'", Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickConfirm();
      }
    });
  }

  @Override
  public void unbind() {
    TransferMoneyView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference before clearing the fields makes a second unbind throw.
    this.target = null;

    // After unbind, every field below is null, guideline included.
    target.driverNameCardView = null;
    target.driverEditText = null;
    target.amountEditText = null;
    target.driverNameTextView = null;
    target.guideline = null;
    target.toolbar = null;
    target.myFab = null;
    target.continueButton = null;
  }
}
