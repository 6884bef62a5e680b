/*
 * Inflates view_withdrawal, casts its root to FrameLayout and wraps it with no child lookups.
 * getRootFrame returns the same root already typed as FrameLayout, while getRoot returns it as a
 * View.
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

public final class WithdrawalBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private WithdrawalBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return this.rootView;
  }

  @NonNull
  public FrameLayout getRootFrame() {
    return this.rootView;
  }

  @NonNull
  public static WithdrawalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(R.layout.view_withdrawal, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    // A null result from the inflater fails here with the message "rootView", before any cast.
    if (view == null) {
      throw new NullPointerException("rootView");
    }

    // A non-null root of another type throws ClassCastException at this cast.
    return new WithdrawalBinding((FrameLayout) view);
  }
}
