/*
 * Inflates f_fpfinish_money and wraps only its LinearLayout root. No child is looked up, so no
 * missing-id error can arise here.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import by.bertel.berteldriver.R;

/**
 * Binds f_fpfinish_money, the QIWI bill-issued screen; its views are bound by the view itself.
 */
public final class DFpfinishMoneyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private DFpfinishMoneyBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DFpfinishMoneyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The only check is the cast below, which throws ClassCastException if the layout's root is
    // not a LinearLayout. There is no bind method, so an already inflated view cannot be wrapped.
    View root = inflater.inflate(R.layout.f_fpfinish_money, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new DFpfinishMoneyBinding((LinearLayout) root);
  }
}
