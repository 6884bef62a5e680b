/*
 * Inflates view_cars, a LinearLayout root with a required ll_cars_list child, and exposes that
 * child as list. If the child is absent, inflate throws a NullPointerException naming its ID.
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

public final class PrinonoCarsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout list;

  private PrinonoCarsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout list,
      @NonNull LinearLayout rootLayout) {
    this.rootView = rootView;
    this.list = list;
  }

  @Override
  @NonNull
  public View getRoot() {
    return this.rootView;
  }

  @NonNull
  public static PrinonoCarsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(R.layout.view_cars, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    int id;
    missingId: {
      // If ll_cars_list is absent, the break keeps id at this value and the message names it.
      id = R.id.ll_cars_list;
      LinearLayout list = ViewBindings.findChildViewById(view, id);
      if (list == null) {
        break missingId;
      }

      // The root is cast once and passed twice: as rootView and as the third constructor argument.
      // The constructor keeps only the first.
      LinearLayout rootLayout = (LinearLayout) view;

      return new PrinonoCarsBinding(rootLayout, list, rootLayout);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
