/*
 * Inflates the options screen layout under a FrameLayout root and exposes its toolbar,
 * RecyclerView and loading view as fields. There is no bind entry point. inflate creates the root
 * and attaches it when asked, and the constructor looks the three views up directly.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import by.bertel.berteldriver.R;

import ru.aldera.hivetaxidriverapp.common.views.Toolbar;

/** Binds the car options screen: toolbar, list and the loading overlay shown while a toggle is sent. */
public final class OptionsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View loadingView;

  private OptionsBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
    // View.findViewById checks the root and its descendants and returns null rather than throwing
    // when an id is absent, so this constructor raises no missing-view exception.
    this.toolbar = rootView.findViewById(R.id.toolbar_options);
    this.recyclerView = rootView.findViewById(R.id.rv_options);
    this.loadingView = rootView.findViewById(R.id.fl_options_loading);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static OptionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new OptionsBinding((FrameLayout) root);
  }
}
