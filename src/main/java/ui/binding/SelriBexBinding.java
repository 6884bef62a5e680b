/*
 * Inflates view_prinono_history into a FrameLayout and exposes its history RecyclerView, toolbar
 * and placeholder text. The only entry is inflate. It looks up four IDs in order, breaks out of a
 * labeled block at the first one missing and throws a NullPointerException with that ID's name. On
 * success, every found view goes to the private constructor. The app bar is checked but not kept.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import by.bertel.berteldriver.R;

import com.google.android.material.appbar.AppBarLayout;

import ru.aldera.hivetaxidriverapp.common.views.Toolbar;

/**
 * Holds the views of view_prinono_history. Instances come only from inflate, which throws if any
 * looked-up child is absent, so the public fields are never null.
 */
public final class SelriBexBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView historyList;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView placeholder;

  /**
   * Receives ablSelriBex and root but keeps neither; root is the same object as rootView.
   */
  private SelriBexBinding(@NonNull FrameLayout rootView,
      @NonNull AppBarLayout ablSelriBex, @NonNull RecyclerView historyList,
      @NonNull Toolbar toolbar, @NonNull TextView placeholder, @NonNull FrameLayout root) {
    this.rootView = rootView;
    this.historyList = historyList;
    this.toolbar = toolbar;
    this.placeholder = placeholder;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SelriBexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout parameters; a true attachToParent with a null parent makes
    // addView throw NullPointerException.
    View rootView = inflater.inflate(R.layout.view_prinono_history, parent, false);
    if (attachToParent) {
      parent.addView(rootView);
    }
    // Holds the ID being looked up, so a missing view can be reported by name.
    int id;
    missingId: {
      // The app bar ID is checked first, so a layout missing it fails here before the list,
      // toolbar or placeholder are looked up.
      id = R.id.abl_prinono_history;
      AppBarLayout ablSelriBex = ViewBindings.findChildViewById(rootView, id);
      if (ablSelriBex == null) {
        break missingId;
      }

      id = R.id.rv_prinono_history;
      RecyclerView historyList = ViewBindings.findChildViewById(rootView, id);
      if (historyList == null) {
        break missingId;
      }

      id = R.id.toolbar_prinono_history;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_prinono_history_placeholder;
      TextView placeholder = ViewBindings.findChildViewById(rootView, id);
      if (placeholder == null) {
        break missingId;
      }

      // A second reference to the root; the cast throws ClassCastException when the layout root is
      // not a FrameLayout.
      FrameLayout root = (FrameLayout) rootView;

      return new SelriBexBinding((FrameLayout) rootView, ablSelriBex, historyList,
          toolbar, placeholder, root);
    }
    // The message reads like "Missing required view with ID: <package>:id/rv_prinono_history".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
