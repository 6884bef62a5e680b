/*
 * Inflates the taximeter layout and keeps the root frame and three typed children. inflate creates
 * the tree unattached, adds it to parent when attachToParent is true, then looks the children up
 * inside a labelled block. The order is content layout, navigator button, ride info layout. The
 * first null result breaks out, and its id is named in a NullPointerException; only when all three
 * are found is the binding built.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import by.bertel.berteldriver.R;

/**
 * Binding for R.layout.view_taximeter_hive: the scrolled content, the ride info row and the navigator button; the
 * taximeter's other views are bound by ButterKnife.
 */
public final class TaximeterHiveBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final Button navigatorButton;

  @NonNull
  public final LinearLayout rideInfoLayout;

  private TaximeterHiveBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout contentLayout,
      @NonNull Button navigatorButton, @NonNull LinearLayout rideInfoLayout) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.navigatorButton = navigatorButton;
    this.rideInfoLayout = rideInfoLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaximeterHiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_taximeter_hive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // id carries the last id tried out of the block; for example, if the navigator button is
    // missing, id holds navigator_button and the ride info layout is never checked.
    int id;
    missingId: {
      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(root, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.navigator_button;
      Button navigatorButton = ViewBindings.findChildViewById(root, id);
      if (navigatorButton == null) {
        break missingId;
      }

      id = R.id.ride_info_layout;
      LinearLayout rideInfoLayout = ViewBindings.findChildViewById(root, id);
      if (rideInfoLayout == null) {
        break missingId;
      }

      // The root is cast only here, after every child is found; a root that is not a FrameLayout
      // throws ClassCastException.
      return new TaximeterHiveBinding((FrameLayout) root, contentLayout, navigatorButton, rideInfoLayout);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
