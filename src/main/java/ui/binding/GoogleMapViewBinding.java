/*
 * Inflates the map layout and keeps its FrameLayout root together with the MapView and four
 * ImageViews found under it. The constructor looks each view up by id with findViewById, so every
 * field is set once, at construction, from the inflated tree.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import by.bertel.berteldriver.R;

import com.google.android.gms.maps.MapView;

/**
 * Binds the Google map widget: the map, the centre pin icon and the three round buttons.
 */
public final class GoogleMapViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MapView mapView;

  @NonNull
  public final ImageView styleIcon;

  @NonNull
  public final ImageView styleButton;

  @NonNull
  public final ImageView locateMeButton;

  @NonNull
  public final ImageView zoomRouteButton;

  private GoogleMapViewBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
    // findViewById searches the root and its whole subtree, so each id must resolve within the
    // view_google_map hierarchy.
    this.mapView = rootView.findViewById(R.id.map_google);
    this.styleIcon = rootView.findViewById(R.id.iv_map_google_pin);
    this.styleButton = rootView.findViewById(R.id.cv_map_google_style);
    this.locateMeButton = rootView.findViewById(R.id.cv_map_google_my_location);
    this.zoomRouteButton = rootView.findViewById(R.id.cv_map_google_route_zoom);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GoogleMapViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false still uses parent for layout params; the view is added below
    // only when attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.view_google_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new GoogleMapViewBinding((FrameLayout) root);
  }
}
