/*
 * Inflates item_stop_list_app, a LinearLayout row, and exposes its icon, name text and settings
 * text as public fields. Only inflate creates instances. It checks the three IDs in order, throws
 * a NullPointerException naming the first one absent, and otherwise passes all three views to the
 * private constructor.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import by.bertel.berteldriver.R;

public final class StopListAppItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView settings;

  private StopListAppItemBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView icon, @NonNull TextView name, @NonNull TextView settings) {
    this.rootView = rootView;
    this.icon = icon;
    this.name = name;
    this.settings = settings;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static StopListAppItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout parameters without attaching; attaching happens below and needs a
    // non-null parent when attachToParent is true.
    View rootView = inflater.inflate(R.layout.item_stop_list_app, parent, false);
    if (attachToParent) {
      parent.addView(rootView);
    }
    // Holds the ID being looked up, so a missing view can be reported by name.
    int id;
    // If both the name and settings texts are absent, the error names tv_item_stop_list_app_name,
    // since it is checked first.
    missingId: {
      id = R.id.iv_item_stop_list_app_icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.tv_item_stop_list_app_name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.tv_item_stop_list_app_settings;
      TextView settings = ViewBindings.findChildViewById(rootView, id);
      if (settings == null) {
        break missingId;
      }

      // The cast needs a LinearLayout at the layout's root, or it throws ClassCastException.
      return new StopListAppItemBinding((LinearLayout) rootView, icon, name, settings);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
