/*
 * Inflates view_calls, a LinearLayout root with one required LinearLayout child for contacts, and
 * hands both back through a binding. inflate throws a NullPointerException naming the child ID
 * when that child is absent.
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

public final class CallsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contactsContainer;

  private CallsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout contactsContainer) {
    this.rootView = rootView;
    this.contactsContainer = contactsContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return this.rootView;
  }

  @NonNull
  public static CallsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent only supplies layout params here; the addView call below does the attaching when
    // attachToParent is true, which then requires a non-null parent.
    View view = inflater.inflate(R.layout.view_calls, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    int id;
    // A single lookup still runs inside the labelled block, so a break leaves id at the missing
    // child and the shared error path below can name it.
    missingId: {
      id = R.id.ll_view_calls_contacts_container;
      LinearLayout contactsContainer = ViewBindings.findChildViewById(view, id);
      if (contactsContainer == null) {
        break missingId;
      }

      return new CallsBinding((LinearLayout) view, contactsContainer);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
