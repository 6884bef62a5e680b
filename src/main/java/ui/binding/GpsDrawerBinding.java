/*
 * Inflates the GPS drawer layout and wraps its root as a plain View, with no child lookups and no
 * cast, so any root type is accepted.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import by.bertel.berteldriver.R;

/**
 * Binding for R.layout.view_gps_drawer that exposes only the root view; the view binds its children through
 * ButterKnife.
 */
public final class GpsDrawerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private GpsDrawerBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return this.rootView;
  }

  @NonNull
  public static GpsDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(R.layout.view_gps_drawer, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(view);
    }
    return new GpsDrawerBinding(view);
  }
}
