/*
 * Inflates view_debug and exposes its toolbar and RecyclerView next to the root. The root is kept
 * as a plain View with no cast, so any root element type binds. Only the two children must be
 * present, and the first absent one is named in the exception.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import by.bertel.berteldriver.R;
import ru.aldera.hivetaxidriverapp.common.views.Toolbar;

/**
 * Binding for R.layout.view_debug: the toolbar over the list of server errors.
 */
public final class DebugBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RecyclerView recyclerView;

  private DebugBinding(@NonNull View rootView, @NonNull Toolbar toolbar, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return this.rootView;
  }

  @NonNull
  public static DebugBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root rather than parent. When
    // attachToParent is true, parent must be non-null for addView.
    View view = inflater.inflate(R.layout.view_debug, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    int id;
    // The toolbar is checked before the list. On the first null, control leaves the block with id
    // still naming that view.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(view, id);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(view, id);
      if (recyclerView == null) {
        break missingId;
      }
      return new DebugBinding(view, toolbar, recyclerView);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
