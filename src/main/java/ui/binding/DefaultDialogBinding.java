/*
 * Inflates view_default_dialog and binds the title, message, positive and negative text views
 * under a FrameLayout root. inflate does the lookups itself, in that order, and throws naming the
 * first id it cannot find. No bind method exists to wrap an already inflated view.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import by.bertel.berteldriver.R;

/**
 * Binding for R.layout.view_default_dialog: the backdrop frame, heading, message and two buttons.
 */
public final class DefaultDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Refers to the same FrameLayout as rootView, assigned in the constructor. It gives callers
   * typed access to the root, which getRoot returns as a plain View.
   */
  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView positive;

  @NonNull
  public final TextView negative;

  private DefaultDialogBinding(@NonNull FrameLayout rootView, @NonNull TextView title,
      @NonNull TextView message, @NonNull TextView positive, @NonNull TextView negative) {
    this.rootView = rootView;
    this.frame = rootView;
    this.title = title;
    this.message = message;
    this.positive = positive;
    this.negative = negative;
  }

  @Override
  @NonNull
  public View getRoot() {
    return this.rootView;
  }

  @NonNull
  public static DefaultDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(R.layout.view_default_dialog, parent, false);
    if (attachToParent) {
      // Attachment happens before the lookups, so a missing-id exception may come after the view
      // is already in parent. parent must be non-null here.
      parent.addView(view);
    }
    // Declared outside the labeled block so its last value survives the break and names the
    // missing view.
    int id;
    missingId: {
      id = R.id.tv_default_dialog_title;
      TextView title = ViewBindings.findChildViewById(view, id);
      if (title == null) {
        break missingId;
      }
      id = R.id.tv_default_dialog_message;
      TextView message = ViewBindings.findChildViewById(view, id);
      if (message == null) {
        break missingId;
      }
      id = R.id.tv_default_dialog_positive;
      TextView positive = ViewBindings.findChildViewById(view, id);
      if (positive == null) {
        break missingId;
      }
      id = R.id.tv_default_dialog_negative;
      TextView negative = ViewBindings.findChildViewById(view, id);
      if (negative == null) {
        break missingId;
      }
      // The cast throws ClassCastException if the layout root is not a FrameLayout.
      return new DefaultDialogBinding((FrameLayout) view, title, message, positive, negative);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
