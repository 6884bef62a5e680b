/*
 * Binds an order list row with a LinearLayoutCompat root to its time, address, distance and cost
 * text views. bind casts the root, and the constructor resolves the four ids in field order
 * through find, so the first missing one aborts construction.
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
 * Binding for R.layout.item_order.
 */
public final class ItemOrderBinding implements ViewBinding {

    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final TextView time;

    @NonNull
    public final TextView address;

    @NonNull
    public final TextView distance;

    @NonNull
    public final TextView cost;

    private ItemOrderBinding(@NonNull LinearLayoutCompat rootView) {
        this.rootView = rootView;
        this.time = find(rootView, R.id.tv_item_order_time);
        this.address = find(rootView, R.id.tv_item_order_address);
        this.distance = find(rootView, R.id.tv_item_order_distance);
        this.cost = find(rootView, R.id.tv_item_order_cost);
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
            // getResourceName turns the numeric id into its package:type/name form for the
            // message. It throws Resources.NotFoundException if these resources do not know the
            // id.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return view;
    }

    @NonNull
    public static ItemOrderBinding bind(@NonNull View rootView) {
        // The root itself must be a LinearLayoutCompat; any other class throws ClassCastException
        // before find runs.
        return new ItemOrderBinding((LinearLayoutCompat) rootView);
    }
}
