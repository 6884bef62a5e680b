/*
 * Inflates the stands layout and wraps only its root, which must be a LinearLayout. No child is
 * looked up, so inflation and the root cast are the only checks. When attachToParent is true the
 * root is also added to parent, which must then be non-null.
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

/** Binds the stands screen; its toolbar and list are bound by the view itself. */
public final class StandsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private StandsBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static StandsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_stands, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The cast throws ClassCastException if the layout's root is not a LinearLayout.
    return new StandsBinding((LinearLayout) root);
  }
}
