/*
 * Inflates view_withdrawal_inputs and wraps whatever root view it produces, with no child lookups
 * or cast.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import by.bertel.berteldriver.R;

public final class WithdrawalInputsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private WithdrawalInputsBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return this.rootView;
  }

  @NonNull
  public static WithdrawalInputsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attaching happens in the next step and needs a non-null
    // parent when attachToParent is true.
    View view = inflater.inflate(R.layout.view_withdrawal_inputs, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    // A null result fails with the message "rootView"; any non-null view yields a binding.
    if (view == null) {
      throw new NullPointerException("rootView");
    }

    return new WithdrawalInputsBinding(view);
  }
}
