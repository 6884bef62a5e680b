/*
 * Inflates the sound settings layout and keeps only its root, which getRoot returns already typed
 * as a LinearLayout, so callers need no cast.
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
 * Binding for the view_sound_settings layout; the view binds its children itself, so only the root is kept.
 */
public final class ViewSoundSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ViewSoundSettingsBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSoundSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added by hand only when attachToParent is true; a null parent with
    // true would make addView throw.
    View root = inflater.inflate(R.layout.view_sound_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new ViewSoundSettingsBinding((LinearLayout) root);
  }
}
