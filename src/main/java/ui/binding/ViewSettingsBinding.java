/*
 * View binding for the settings screen: inflate builds view_settings and optionally attaches it to
 * the parent. It then checks that the toolbar, list and app bar children exist and returns a
 * binding that holds the root LinearLayout.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import by.bertel.berteldriver.R;

import com.google.android.material.appbar.AppBarLayout;

import ru.aldera.hivetaxidriverapp.common.views.Toolbar;

public final class ViewSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ViewSettingsBinding(@NonNull LinearLayout rootView, @NonNull Toolbar fragmentSettingsToolbar,
      @NonNull RecyclerView rvViewSettings, @NonNull AppBarLayout setTariffAppBarLayout) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false so the parent only supplies layout params; the root is
    // added by hand when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.view_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    // id is updated before each lookup, so the first missing child's id is the one named in the
    // NullPointerException below.
    missingId: {
      id = R.id.fragment_settings_toolbar;
      Toolbar fragmentSettingsToolbar = ViewBindings.findChildViewById(root, id);
      if (fragmentSettingsToolbar == null) {
        break missingId;
      }

      id = R.id.rv_view_settings;
      RecyclerView rvViewSettings = ViewBindings.findChildViewById(root, id);
      if (rvViewSettings == null) {
        break missingId;
      }

      id = R.id.set_tariff_app_bar_layout;
      AppBarLayout setTariffAppBarLayout = ViewBindings.findChildViewById(root, id);
      if (setTariffAppBarLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new ViewSettingsBinding((LinearLayout) root, fragmentSettingsToolbar, rvViewSettings,
          setTariffAppBarLayout);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
