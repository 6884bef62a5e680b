/*
 * Binds the route summary block under a LinearLayoutCompat root: time, distance, waiting time and
 * waiting distance. It has only a bind entry point, which OfferViewBinding uses to wrap this
 * nested block of the offer screen. The constructor resolves the four text views through find in
 * field order.
 */
package ui.binding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import by.bertel.berteldriver.R;

/**
 * Binding for R.layout.view_offer_route_info.
 */
public final class OfferRouteInfoBinding implements ViewBinding {

    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final TextView timeText;

    @NonNull
    public final TextView distanceText;

    @NonNull
    public final TextView waitingText;

    @NonNull
    public final TextView waitingDistanceText;

    private OfferRouteInfoBinding(@NonNull LinearLayoutCompat rootView) {
        this.rootView = rootView;
        // These ids are searched beneath this block's own root, so R.id.tv_offer_route_distance
        // here is separate from R.id.tv_offer_route_distance_total, which OfferViewBinding
        // resolves on the offer root.
        this.timeText = find(rootView, R.id.tv_offer_route_time);
        this.distanceText = find(rootView, R.id.tv_offer_route_distance);
        this.waitingText = find(rootView, R.id.tv_offer_route_waiting);
        this.waitingDistanceText = find(rootView, R.id.tv_offer_route_waiting_distance);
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
    public static OfferRouteInfoBinding bind(@NonNull View rootView) {
        // The passed view must itself be the block's LinearLayoutCompat, not a parent holding it.
        return new OfferRouteInfoBinding((LinearLayoutCompat) rootView);
    }
}
