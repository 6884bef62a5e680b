/*
 * Inflates fragment_free_ride_options and checks that four children exist: an app bar, a next
 * image button, a recycler view and a toolbar. The private constructor receives all four but
 * stores only the root, so callers reach the children only through getRoot(). inflate runs the
 * lookups in a fixed order and stops at the first missing one, reporting its resource name in a
 * NullPointerException.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import by.bertel.berteldriver.R;

import com.google.android.material.appbar.AppBarLayout;

import ru.aldera.hivetaxidriverapp.common.views.Toolbar;

public final class CyroRioOptionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Only inflate calls this, and only after every child has been found non-null, so the NonNull
   * annotations hold for each argument.
   */
  private CyroRioOptionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout ablCyroRioOptions, @NonNull ImageButton ibCyroRioOptionsNext,
      @NonNull RecyclerView rvFragmentFreeOptionsList,
      @NonNull Toolbar toolbarFragmentCyroRioOptions) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return this.rootView;
  }

  @NonNull
  public static CyroRioOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(R.layout.fragment_free_ride_options, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    int id;
    missingId: {
      // Lookup order decides which ID is reported when several are missing. The app bar is checked
      // first, so if it and the toolbar are both absent, the message names abl_free_ride_options.
      id = R.id.abl_free_ride_options;
      AppBarLayout ablCyroRioOptions = ViewBindings.findChildViewById(view, id);
      if (ablCyroRioOptions == null) {
        break missingId;
      }

      id = R.id.ib_free_ride_options_next;
      ImageButton ibCyroRioOptionsNext = ViewBindings.findChildViewById(view, id);
      if (ibCyroRioOptionsNext == null) {
        break missingId;
      }

      id = R.id.rv_fragment_free_options_list;
      RecyclerView rvFragmentFreeOptionsList = ViewBindings.findChildViewById(view, id);
      if (rvFragmentFreeOptionsList == null) {
        break missingId;
      }

      id = R.id.toolbar_fragment_free_ride_options;
      Toolbar toolbarFragmentCyroRioOptions = ViewBindings.findChildViewById(view, id);
      if (toolbarFragmentCyroRioOptions == null) {
        break missingId;
      }

      return new CyroRioOptionsBinding((ConstraintLayout) view, ablCyroRioOptions,
          ibCyroRioOptionsNext, rvFragmentFreeOptionsList, toolbarFragmentCyroRioOptions);
    }
    // Reached only through a break, when id holds the first child that was not found.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
