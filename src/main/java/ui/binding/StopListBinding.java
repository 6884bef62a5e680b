/*
 * Inflates view_stop_list and exposes two LinearLayout containers, stopList and stopExitList,
 * beneath a LinearLayout root. The static inflate checks ll_stop_list and then ll_stop_list_exit.
 * It throws a NullPointerException naming the first one missing, and otherwise builds the binding.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import by.bertel.berteldriver.R;

public final class StopListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout stopList;

  @NonNull
  public final LinearLayout stopExitList;

  private StopListBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout stopList,
      @NonNull LinearLayout stopExitList) {
    this.rootView = rootView;
    this.stopList = stopList;
    this.stopExitList = stopExitList;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static StopListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent supplies layout parameters only; a true attachToParent with a null parent makes
    // addView throw NullPointerException.
    View rootView = inflater.inflate(R.layout.view_stop_list, parent, false);
    if (attachToParent) {
      parent.addView(rootView);
    }
    // Holds the ID being looked up, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ll_stop_list;
      LinearLayout stopList = ViewBindings.findChildViewById(rootView, id);
      if (stopList == null) {
        break missingId;
      }

      id = R.id.ll_stop_list_exit;
      LinearLayout stopExitList = ViewBindings.findChildViewById(rootView, id);
      if (stopExitList == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type throws ClassCastException.
      return new StopListBinding((LinearLayout) rootView, stopList, stopExitList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
