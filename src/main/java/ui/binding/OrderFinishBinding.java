/*
 * Inflates the order finish layout and wraps its LinearLayoutCompat root, which getRoot returns
 * with that exact type. inflate looks up no children.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import by.bertel.berteldriver.R;

/**
 * Binding for R.layout.view_order_finish. Only the root is exposed; the sheet's views are bound by ButterKnife.
 */
public final class OrderFinishBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  private OrderFinishBinding(@NonNull LinearLayoutCompat rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderFinishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses parent only for layout params. The root is attached through addView when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.view_order_finish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new OrderFinishBinding((LinearLayoutCompat) root);
  }
}
