/*
 * Wraps an already inflated support item row, a ConstraintLayout with an icon and a name text,
 * instead of inflating one. The bind method checks iv_item_support_icon and then
 * tv_item_support_name beneath the given view. It throws a NullPointerException naming the first
 * missing ID.
 */
package ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import by.bertel.berteldriver.R;

public final class SupportItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView name;

  private SupportItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
      @NonNull TextView name) {
    this.rootView = rootView;
    this.icon = icon;
    this.name = name;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Returns the same object as getRoot, but typed as ConstraintLayout so callers need no cast.
   */
  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  /**
   * The caller supplies the inflated view, so choosing and attaching a parent stays with the
   * caller. The view must be a ConstraintLayout, or the cast below throws ClassCastException.
   */
  @NonNull
  public static SupportItemBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_item_support_icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.tv_item_support_name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      return new SupportItemBinding((ConstraintLayout) rootView, icon, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
