/*
 * Inflates fragment_payment_option and binds its icon and title under a LinearLayout root, all
 * within inflate.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import by.bertel.berteldriver.R;

/**
 * Binds fragment_payment_option: one payment method row, its icon and title.
 */
public final class FragmentPaymentOptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  private FragmentPaymentOptionBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_payment_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both lookups run before the check, unlike the labeled-block bindings, which stop at the
    // first null.
    ImageView icon = ViewBindings.findChildViewById(root, R.id.icon);
    TextView title = ViewBindings.findChildViewById(root, R.id.title);
    // With one combined check, the message cannot tell which of the two ids was absent. The root
    // may already be in parent when it throws.
    if (icon == null || title == null) {
      throw new NullPointerException("Missing required view in fragment_payment_option");
    }
    // The cast throws ClassCastException if the layout root is not a LinearLayout.
    return new FragmentPaymentOptionBinding((LinearLayout) root, icon, title);
  }
}
