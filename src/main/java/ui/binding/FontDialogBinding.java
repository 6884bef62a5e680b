/*
 * Inflates view_font_dialog and wraps only its FrameLayout root. No child lookups run, so no
 * missing-id error arises here.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import by.bertel.berteldriver.R;

/**
 * Binding for R.layout.view_font_dialog; the view finds its children through ButterKnife.
 */
public final class FontDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private FontDialogBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return this.rootView;
  }

  @NonNull
  public static FontDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation returns the layout root itself. When attachToParent is true, parent must
    // be non-null for addView, and the cast below needs a FrameLayout root.
    View view = inflater.inflate(R.layout.view_font_dialog, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return new FontDialogBinding((FrameLayout) view);
  }
}
