/*
 * Wraps the order info dialog layout and holds typed references to its sixteen child views, each
 * looked up once when the binding is built. inflate creates the view tree and passes it to bind,
 * and bind can also wrap a tree inflated elsewhere. Both paths end in the private constructor,
 * which calls find for every id in field order. The first id with no matching child aborts
 * construction with an exception, so a binding never exists with an unset field. The root must be
 * a LinearLayoutCompat.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import by.bertel.berteldriver.R;

/**
 * Binding for R.layout.dialog_order_info.
 */
public final class OrderInfoBinding implements ViewBinding {

    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final TextView distance;

    @NonNull
    public final TextView distanceDetail;

    @NonNull
    public final LinearLayout routeContainer;

    @NonNull
    public final ImageView paymentIcon;

    @NonNull
    public final TextView address;

    @NonNull
    public final LinearLayout noteContainer;

    @NonNull
    public final TextView note;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final TextView surcharge;

    @NonNull
    public final TextView priceNote;

    @NonNull
    public final LinearLayout bonusOfferContainer;

    @NonNull
    public final TextView bonusOffer;

    @NonNull
    public final RecyclerView recycler;

    @NonNull
    public final ImageView mapButton;

    @NonNull
    public final Button acceptButton;

    @NonNull
    public final Button declineButton;

    /**
     * Lookups run in field order, so when several ids are missing only the first one in this order
     * is reported, here the distance label.
     */
    private OrderInfoBinding(@NonNull LinearLayoutCompat rootView) {
        this.rootView = rootView;
        this.distance = find(rootView, R.id.tv_dialog_order_info_distance);
        this.distanceDetail = find(rootView, R.id.tv_dialog_order_info_distance_detail);
        this.routeContainer = find(rootView, R.id.ll_dialog_order_info_route);
        this.paymentIcon = find(rootView, R.id.iv_dialog_order_info_payment);
        this.address = find(rootView, R.id.tv_dialog_order_info_address);
        this.noteContainer = find(rootView, R.id.ll_dialog_order_info_note);
        this.note = find(rootView, R.id.tv_dialog_order_info_note);
        this.subtitle = find(rootView, R.id.tv_dialog_order_info_subtitle);
        this.surcharge = find(rootView, R.id.tv_dialog_order_info_surcharge);
        this.priceNote = find(rootView, R.id.tv_dialog_order_info_price_note);
        this.bonusOfferContainer = find(rootView, R.id.ll_dialog_order_info_bonuses);
        this.bonusOffer = find(rootView, R.id.tv_dialog_order_info_bonuses);
        this.recycler = find(rootView, R.id.rv_dialog_order_info_stops);
        this.mapButton = find(rootView, R.id.iv_dialog_order_info_map);
        this.acceptButton = find(rootView, R.id.btn_dialog_order_info_accept);
        this.declineButton = find(rootView, R.id.btn_dialog_order_info_decline);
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
            // The message uses the resource's full name rather than the bare integer, so the
            // failing view can be identified from the log.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return view;
    }

    @NonNull
    public static OrderInfoBinding bind(@NonNull View rootView) {
        // The cast throws ClassCastException for any other root type, before any child lookup
        // runs.
        return new OrderInfoBinding((LinearLayoutCompat) rootView);
    }

    @NonNull
    public static OrderInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // Passing parent with attach set to false lets the inflater build layout params from
        // parent without attaching, so the returned view is the layout root rather than parent.
        // The root is then added by hand below, and bind always receives the layout's own root.
        View view = inflater.inflate(R.layout.dialog_order_info, parent, false);
        if (attachToParent) {
            // With attachToParent true, parent must be non-null despite its annotation; a null
            // parent throws NullPointerException here.
            parent.addView(view);
        }
        // addView has already run, so if a lookup in bind fails the view stays attached to parent.
        return bind(view);
    }
}
