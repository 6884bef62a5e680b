/*
 * Inflates the navigator apps view and binds its RecyclerView and custom Toolbar. inflate builds
 * the root and adds it to the parent only when asked. It then looks up the list and toolbar in
 * that order and throws with the resource name of the first one missing.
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

import ru.aldera.hivetaxidriverapp.common.views.Toolbar;

/**
 * Binding for R.layout.view_navigator_apps: the app bar and the navigator list.
 */
public final class NavigatorsViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvViewNavigatorApps;

  @NonNull
  public final Toolbar tbViewNavigatorApps;

  private NavigatorsViewBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvViewNavigatorApps, @NonNull Toolbar tbViewNavigatorApps) {
    this.rootView = rootView;
    this.rvViewNavigatorApps = rvViewNavigatorApps;
    this.tbViewNavigatorApps = tbViewNavigatorApps;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavigatorsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from the parent without
    // attaching, so the addView below is the only attach and happens at most once.
    View root = inflater.inflate(R.layout.view_navigator_apps, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    missingId: {
      id = R.id.rv_view_navigator_apps;
      RecyclerView rvViewNavigatorApps = ViewBindings.findChildViewById(root, id);
      if (rvViewNavigatorApps == null) {
        break missingId;
      }

      id = R.id.tb_view_navigator_apps;
      Toolbar tbViewNavigatorApps = ViewBindings.findChildViewById(root, id);
      if (tbViewNavigatorApps == null) {
        break missingId;
      }

      return new NavigatorsViewBinding((LinearLayout) root, rvViewNavigatorApps, tbViewNavigatorApps);
    }
    // Reached only by a break, with id still set to the lookup that returned null.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
