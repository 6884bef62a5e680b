/*
 * Binds the offer screen. Its LinearLayoutCompat root holds the title and timer, a map container,
 * a nested route info block, cost and bonus rows with icons, an address list, a progress bar, and
 * the confirm, close and decline controls. inflate builds the root without attaching it, adds it
 * to the parent when asked, and delegates to bind, which casts the root. The constructor then
 * resolves twenty-two ids in field order through find, so the first missing id stops construction.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import by.bertel.berteldriver.R;
import offer.OfferTimerView;

/**
 * Binding for R.layout.view_offer.
 */
public final class OfferViewBinding implements ViewBinding {

    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final OfferTimerView timerView;

    @NonNull
    public final FrameLayout mapsContainer;

    /**
     * Holds a separate binding for the nested route info block, so its four text views are reached
     * through this object rather than as flat fields here.
     */
    @NonNull
    public final OfferRouteInfoBinding routeInfo;

    @NonNull
    public final TextView timeText;

    @NonNull
    public final TextView dispatchDistanceText;

    @NonNull
    public final TextView routeDistanceText;

    @NonNull
    public final ImageView paymentIcon;

    @NonNull
    public final ImageView subsidisedIcon;

    @NonNull
    public final TextView tariffText;

    @NonNull
    public final TextView clientCostText;

    @NonNull
    public final ImageView costModifierIcon;

    @NonNull
    public final TextView costModifierText;

    @NonNull
    public final ImageView bonusesIcon;

    @NonNull
    public final TextView bonusesText;

    @NonNull
    public final TextView driverCostText;

    @NonNull
    public final RecyclerView addressList;

    @NonNull
    public final ProgressBar progress;

    /**
     * The confirm control is a FrameLayout, with its label held apart in confirmText.
     */
    @NonNull
    public final FrameLayout confirmButton;

    @NonNull
    public final TextView confirmText;

    @NonNull
    public final Button closeButton;

    @NonNull
    public final Button declineButton;

    private OfferViewBinding(@NonNull LinearLayoutCompat rootView) {
        this.rootView = rootView;
        this.titleText = find(rootView, R.id.tv_offer_title);
        // T is inferred as OfferTimerView, so the view under R.id.tv_offer_timer must be that
        // custom class, not a plain TextView.
        this.timerView = find(rootView, R.id.tv_offer_timer);
        this.mapsContainer = find(rootView, R.id.fl_top_sheet_maps_container);
        // Here find infers T as View, so no cast happens at this step. OfferRouteInfoBinding.bind
        // then casts the block to LinearLayoutCompat and checks its four children, and any failure
        // surfaces from this constructor.
        this.routeInfo = OfferRouteInfoBinding.bind(find(rootView, R.id.ll_offer_route_info));
        this.timeText = find(rootView, R.id.tv_offer_time);
        this.dispatchDistanceText = find(rootView, R.id.tv_offer_dispatch_distance);
        this.routeDistanceText = find(rootView, R.id.tv_offer_route_distance_total);
        this.paymentIcon = find(rootView, R.id.iv_offer_payment);
        this.subsidisedIcon = find(rootView, R.id.iv_offer_subsidised);
        this.tariffText = find(rootView, R.id.tv_offer_tariff);
        this.clientCostText = find(rootView, R.id.tv_offer_client_cost);
        this.costModifierIcon = find(rootView, R.id.iv_offer_cost_modifier);
        this.costModifierText = find(rootView, R.id.tv_offer_cost_modifier);
        this.bonusesIcon = find(rootView, R.id.iv_offer_bonuses);
        this.bonusesText = find(rootView, R.id.tv_offer_bonuses);
        this.driverCostText = find(rootView, R.id.tv_offer_driver_cost);
        this.addressList = find(rootView, R.id.rv_offer_addresses);
        this.progress = find(rootView, R.id.pb_offer);
        this.confirmButton = find(rootView, R.id.fl_offer_confirm);
        this.confirmText = find(rootView, R.id.tv_offer_confirm);
        this.closeButton = find(rootView, R.id.btn_offer_close);
        this.declineButton = find(rootView, R.id.btn_offer_decline);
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
    public static OfferViewBinding bind(@NonNull View rootView) {
        return new OfferViewBinding((LinearLayoutCompat) rootView);
    }

    @NonNull
    public static OfferViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // The parent is passed only for layout params; the addView below does the attaching, so
        // attachToParent true needs a non-null parent.
        View view = inflater.inflate(R.layout.view_offer, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // bind performs the cast and all lookups, so inflate adds no checks of its own.
        return bind(view);
    }
}
