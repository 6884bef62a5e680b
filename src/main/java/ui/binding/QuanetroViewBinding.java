/*
 * Inflates the layout and exposes the root frame and the child frame with the option_view id.
 * inflate creates the tree without attaching and adds it to parent when attachToParent is true. It
 * then looks up the child: a missing child throws NullPointerException naming the id, and a root
 * that is not a FrameLayout throws ClassCastException.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import by.bertel.berteldriver.R;

/**
 * Binding for R.layout.view_quanetro: the root and the options row; the taximeter's other views are bound by
 * ButterKnife.
 */
public final class QuanetroViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout optionView;

  private QuanetroViewBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout optionView) {
    this.rootView = rootView;
    this.optionView = optionView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuanetroViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the returned view the layout root; letting the inflater attach it
    // would return parent, and the child lookup and cast would then run against parent.
    View root = inflater.inflate(R.layout.view_quanetro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id = R.id.option_view;
    FrameLayout optionView = ViewBindings.findChildViewById(root, id);
    if (optionView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
    // The root cast happens last, after the child has been found.
    return new QuanetroViewBinding((FrameLayout) root, optionView);
  }
}
