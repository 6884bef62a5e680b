/*
 * Inflates the payments layout, adds it to the parent on request and wraps its LinearLayout root;
 * no child views are bound, so callers reach them through getRoot().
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
 * Binds fragment_payments: a vertical list that the payment options are added to.
 */
public final class FragmentPaymentsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private FragmentPaymentsBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_payments, parent, false);
    // When true, parent must be non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Throws ClassCastException if the root of fragment_payments is not a LinearLayout.
    return new FragmentPaymentsBinding((LinearLayout) root);
  }
}
