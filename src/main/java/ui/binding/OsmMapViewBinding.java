/*
 * Inflates the osmdroid map layout rooted in a FrameLayout and keeps references to its five
 * children. inflate is the only way to create an instance; no bind is offered for an existing
 * tree. It inflates unattached, adds the root to parent when asked, and casts it for the
 * constructor. The constructor then resolves each child with findViewById.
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

import org.osmdroid.views.MapView;

/**
 * Binds the OSM map widget: the map, the centre pin icon and the three round buttons.
 */
public final class OsmMapViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MapView mapOsm;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final ImageView styleButton;

  @NonNull
  public final ImageView myLocationButton;

  @NonNull
  public final ImageView routeZoomButton;

  private OsmMapViewBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
    // findViewById is generic, so its result is cast to each field's type on assignment; a view of
    // another class throws ClassCastException here.
    this.mapOsm = rootView.findViewById(R.id.map_osm);
    this.iconView = rootView.findViewById(R.id.iv_map_osm_pin);
    this.styleButton = rootView.findViewById(R.id.cv_map_osm_style);
    this.myLocationButton = rootView.findViewById(R.id.cv_map_osm_my_location);
    this.routeZoomButton = rootView.findViewById(R.id.cv_map_osm_route_zoom);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OsmMapViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached makes the returned view the layout root; attachment is done separately
    // below.
    View root = inflater.inflate(R.layout.view_osm_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new OsmMapViewBinding((FrameLayout) root);
  }
}
