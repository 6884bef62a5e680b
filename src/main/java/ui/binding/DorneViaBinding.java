/*
 * Wraps one inflated layout and hands out typed references to its child views, so callers can skip
 * their own lookups. The static inflate method builds the view tree, looks up each child by
 * resource ID and passes the results to the private constructor, which keeps a subset as public
 * fields. Lookups marked required stop at the first null and throw an exception naming that ID.
 * Optional lookups may yield null and are accepted as they are. Callers must go through inflate;
 * getRoot then returns the layout's top view.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import by.bertel.berteldriver.R;

import com.google.android.material.textview.MaterialTextView;

public final class DorneViaBinding implements ViewBinding {

    /**
     * Top view of the inflated layout and the value getRoot returns. It is typed ConstraintLayout
     * because inflate casts the inflated root to that type.
     */
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final ImageView bonusesIcon;

    @NonNull
    public final ImageView payKindIcon;

    @NonNull
    public final ImageView redArrowIcon;

    @NonNull
    public final ImageView subsidiesIcon;

    @NonNull
    public final RecyclerView routeList;

    @NonNull
    public final TextView costByBonusesText;

    @NonNull
    public final MaterialTextView costModifierText;

    @NonNull
    public final TextView orderAcceptCostText;

    @NonNull
    public final TextView orderCostText;

    @NonNull
    public final TextView routeDistanceText;

    @NonNull
    public final TextView timeText;

    private DorneViaBinding(@NonNull final ConstraintLayout rootLayout,
        @Nullable final LinearLayout clDorneViaCost,
        @Nullable final LinearLayout clOfferCost,
        @Nullable final FrameLayout flDialogOrderInfoRouteList,
        @NonNull final ImageView bonusesIcon, @NonNull final ImageView payKindIcon,
        @NonNull final ImageView redArrowIcon, @NonNull final ImageView routeDistanceIcon,
        @NonNull final ImageView subsidiesIcon, @NonNull final RecyclerView routeList,
        @NonNull final TextView costByBonusesText,
        @NonNull final MaterialTextView costModifierText,
        @NonNull final TextView orderAcceptCostText, @NonNull final TextView orderCostText,
        @NonNull final TextView routeDistanceText, @NonNull final TextView tariffText,
        @NonNull final TextView timeText,
        @Nullable final View vDorneViaRvBottomDivider,
        @Nullable final View vDorneViaRvMiddleDivider,
        @NonNull final View vDorneViaRvTopDivider) {
        this.rootLayout = rootLayout;
        this.bonusesIcon = bonusesIcon;
        this.payKindIcon = payKindIcon;
        this.redArrowIcon = redArrowIcon;
        this.subsidiesIcon = subsidiesIcon;
        this.routeList = routeList;
        this.costByBonusesText = costByBonusesText;
        this.costModifierText = costModifierText;
        this.orderAcceptCostText = orderAcceptCostText;
        this.orderCostText = orderCostText;
        this.routeDistanceText = routeDistanceText;
        this.timeText = timeText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static DorneViaBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false lets the inflater build layout params suited to parent without attaching
        // the view. The addView below does the attaching only when asked. If attachToParent is
        // true, parent must be non-null.
        View root = inflater.inflate(R.layout.view_history_order_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Each lookup assigns id just before it runs. After a break, id therefore still holds the
        // ID of the view that was not found.
        int id;
        // A break from this labelled block skips the return and falls through to the exception
        // code after the block. The block's normal exit is the return at its end.
        missingId:
        {
            id = R.id.cl_history_order_details_cost;
            // These three container lookups are not null-checked, so a missing view reaches the
            // constructor as null rather than causing a failure.
            LinearLayout clDorneViaCost = ViewBindings.findChildViewById(root, id);

            id = R.id.cl_offer_cost;
            LinearLayout clOfferCost = ViewBindings.findChildViewById(root, id);

            id = R.id.fl_dialog_order_info_route_list;
            FrameLayout flDialogOrderInfoRouteList = ViewBindings.findChildViewById(root, id);

            id = R.id.iv_history_order_details_bonuses;
            // Required views are checked in the order they are looked up. If several are missing,
            // only the first one in this sequence is reported.
            ImageView bonusesIcon = ViewBindings.findChildViewById(root, id);
            if (bonusesIcon == null) {
                break missingId;
            }

            id = R.id.iv_history_order_details_pay_kind;
            ImageView payKindIcon = ViewBindings.findChildViewById(root, id);
            if (payKindIcon == null) {
                break missingId;
            }

            id = R.id.iv_history_order_details_red_arrow;
            ImageView redArrowIcon = ViewBindings.findChildViewById(root, id);
            if (redArrowIcon == null) {
                break missingId;
            }

            id = R.id.iv_history_order_details_route_distance;
            ImageView routeDistanceIcon = ViewBindings.findChildViewById(root, id);
            if (routeDistanceIcon == null) {
                break missingId;
            }

            id = R.id.iv_history_order_details_subsidies;
            ImageView subsidiesIcon = ViewBindings.findChildViewById(root, id);
            if (subsidiesIcon == null) {
                break missingId;
            }

            id = R.id.rv_history_order_details_route_list;
            RecyclerView routeList = ViewBindings.findChildViewById(root, id);
            if (routeList == null) {
                break missingId;
            }

            id = R.id.tv_history_order_details_cost_by_bonuses;
            TextView costByBonusesText = ViewBindings.findChildViewById(root, id);
            if (costByBonusesText == null) {
                break missingId;
            }

            id = R.id.tv_history_order_details_cost_modifier;
            MaterialTextView costModifierText = ViewBindings.findChildViewById(root, id);
            if (costModifierText == null) {
                break missingId;
            }

            id = R.id.tv_history_order_details_order_accept_cost;
            TextView orderAcceptCostText = ViewBindings.findChildViewById(root, id);
            if (orderAcceptCostText == null) {
                break missingId;
            }

            id = R.id.tv_history_order_details_order_cost;
            TextView orderCostText = ViewBindings.findChildViewById(root, id);
            if (orderCostText == null) {
                break missingId;
            }

            id = R.id.tv_history_order_details_route_distance;
            TextView routeDistanceText = ViewBindings.findChildViewById(root, id);
            if (routeDistanceText == null) {
                break missingId;
            }

            id = R.id.tv_history_order_details_tariff;
            TextView tariffText = ViewBindings.findChildViewById(root, id);
            if (tariffText == null) {
                break missingId;
            }

            id = R.id.tv_history_order_details_time;
            TextView timeText = ViewBindings.findChildViewById(root, id);
            if (timeText == null) {
                break missingId;
            }

            // The bottom and middle dividers may be null, but the top divider a few lines down is
            // required and breaks out when absent.
            id = R.id.v_history_order_details_rv_bottom_divider;
            View vDorneViaRvBottomDivider = ViewBindings.findChildViewById(root, id);

            id = R.id.v_history_order_details_rv_middle_divider;
            View vDorneViaRvMiddleDivider = ViewBindings.findChildViewById(root, id);

            id = R.id.v_history_order_details_rv_top_divider;
            View vDorneViaRvTopDivider = ViewBindings.findChildViewById(root, id);
            if (vDorneViaRvTopDivider == null) {
                break missingId;
            }

            // The cast assumes the layout's top element is a ConstraintLayout; any other root type
            // fails here with a ClassCastException.
            return new DorneViaBinding((ConstraintLayout) root, clDorneViaCost,
                clOfferCost, flDialogOrderInfoRouteList, bonusesIcon, payKindIcon, redArrowIcon,
                routeDistanceIcon, subsidiesIcon, routeList, costByBonusesText, costModifierText,
                orderAcceptCostText, orderCostText, routeDistanceText, tariffText, timeText,
                vDorneViaRvBottomDivider, vDorneViaRvMiddleDivider,
                vDorneViaRvTopDivider);
        }
        // Turns the failing ID back into its resource name, of the form package:id/entry. For
        // example, if the pay kind icon is absent, the message ends with
        // id/iv_history_order_details_pay_kind. A NullPointerException is thrown, so this method
        // never returns null.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
