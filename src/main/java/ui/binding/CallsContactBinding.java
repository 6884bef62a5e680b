/*
 * Wraps one inflated item_calls_contact row. inflate creates the view unattached and appends it to
 * the parent if asked. The constructor then looks up the icon, title and subtitle inside the root
 * frame. The row's root must be a FrameLayout, or the cast in inflate throws ClassCastException.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import by.bertel.berteldriver.R;

/** Binds one contact row of the calls sheet; the root is the clickable frame. */
public final class CallsContactBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The same object as rootView, exposed publicly.
   */
  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  private CallsContactBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
    this.frame = rootView;
    // findViewById returns null for an id absent from the row, and these lookups are not checked,
    // so each field is only as present as the layout makes it.
    this.icon = rootView.findViewById(R.id.iv_calls_contact_icon);
    this.title = rootView.findViewById(R.id.tv_calls_contact_title);
    this.subtitle = rootView.findViewById(R.id.tv_calls_contact_subtitle);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** With attachToParent the row is appended to parent. */
  @NonNull
  public static CallsContactBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached so the returned view is the row itself. Passing parent still lets the
    // row's layout params be resolved against it.
    View root = inflater.inflate(R.layout.item_calls_contact, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null, or this line throws
      // NullPointerException.
      parent.addView(root);
    }
    return new CallsContactBinding((FrameLayout) root);
  }
}
