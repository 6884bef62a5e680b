/*
 * Inflates view_inspection and wraps its root as a plain View, with no child lookups or cast, so
 * any root type is accepted.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import by.bertel.berteldriver.R;

public final class InspectionBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private InspectionBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return this.rootView;
  }

  @NonNull
  public static InspectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added to parent only when attachToParent is true.
    View view = inflater.inflate(R.layout.view_inspection, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    // A null result from the inflater fails here with the message "rootView"; otherwise a binding
    // is always returned.
    if (view == null) {
      throw new NullPointerException("rootView");
    }

    return new InspectionBinding(view);
  }
}
