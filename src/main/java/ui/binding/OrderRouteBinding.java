/*
 * Wraps the order route layout, whose root must be a LinearLayoutCompat, and exposes its one
 * child, the map container frame. inflate creates the tree without attaching, adds it to parent
 * when asked, then hands it to bind. bind casts the root, and the constructor looks up the
 * container, throwing if it is absent.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import by.bertel.berteldriver.R;

/**
 * Binding for R.layout.view_order_route.
 */
public final class OrderRouteBinding implements ViewBinding {

    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final FrameLayout mapContainer;

    private OrderRouteBinding(@NonNull LinearLayoutCompat rootView) {
        this.rootView = rootView;
        this.mapContainer = find(rootView, R.id.map_container);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    // A missing view throws NullPointerException naming its id, a view of another type ClassCastException.
    private static <T extends View> T find(View rootView, int id) {
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return view;
    }

    @NonNull
    public static OrderRouteBinding bind(@NonNull View rootView) {
        // The cast throws ClassCastException for any other root type, before the container lookup
        // runs.
        return new OrderRouteBinding((LinearLayoutCompat) rootView);
    }

    @NonNull
    public static OrderRouteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // Inflating unattached makes the returned view the layout root; letting the inflater
        // attach it would return parent instead, and the cast in bind would then apply to parent.
        View view = inflater.inflate(R.layout.view_order_route, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
