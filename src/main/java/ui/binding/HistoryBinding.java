/*
 * Inflates the history screen layout and collects typed references to its toolbar, period
 * selector, summary texts and containers. The static inflate method looks up each child by ID and
 * passes everything to the private constructor, which exposes a subset as public fields. All
 * lookups but two are required: the first missing one in lookup order ends inflate with an
 * exception naming its resource. The centre and top dividers are optional and may be null.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import by.bertel.berteldriver.R;

import com.google.android.material.appbar.AppBarLayout;

import ru.aldera.hivetaxidriverapp.common.views.Toolbar;

public final class HistoryBinding implements ViewBinding {

    /**
     * Top view returned by getRoot, cast to ConstraintLayout by inflate.
     */
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final FrameLayout chartContainer;

    @NonNull
    public final FrameLayout ordersContainer;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView commissionText;

    @NonNull
    public final TextView mileageText;

    @NonNull
    public final TextView ordersAmountText;

    @NonNull
    public final TextView ordersCountText;

    @NonNull
    public final TextView periodText;

    @NonNull
    public final TextView totalAmountText;

    /**
     * nextView and previousView are typed as plain View. Callers can only use View-level APIs on
     * them, such as click listeners, without casting.
     */
    @NonNull
    public final View nextView;

    @NonNull
    public final View previousView;

    @NonNull
    public final FrameLayout selectPeriodContainer;

    private HistoryBinding(@NonNull final ConstraintLayout rootLayout,
        @NonNull final AppBarLayout abl,
        @NonNull final FrameLayout chartContainer,
        @NonNull final LinearLayout ll,
        @NonNull final FrameLayout amountContainer,
        @NonNull final FrameLayout commissionContainer,
        @NonNull final FrameLayout mileageContainer,
        @NonNull final FrameLayout ordersContainer,
        @NonNull final Toolbar toolbar,
        @NonNull final TextView commissionText,
        @NonNull final TextView mileageText,
        @NonNull final TextView ordersAmountText,
        @NonNull final TextView ordersCountText,
        @NonNull final TextView periodText,
        @NonNull final TextView totalAmountText,
        @Nullable final View vHistoryCenterDivider,
        @NonNull final View nextView,
        @NonNull final View previousView,
        @NonNull final FrameLayout selectPeriodContainer,
        @Nullable final View vHistoryTopDivider
    ) {
        this.rootLayout = rootLayout;
        this.chartContainer = chartContainer;
        this.ordersContainer = ordersContainer;
        this.toolbar = toolbar;
        this.commissionText = commissionText;
        this.mileageText = mileageText;
        this.ordersAmountText = ordersAmountText;
        this.ordersCountText = ordersCountText;
        this.periodText = periodText;
        this.totalAmountText = totalAmountText;
        this.nextView = nextView;
        this.previousView = previousView;
        this.selectPeriodContainer = selectPeriodContainer;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static HistoryBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so the layout params are built for parent while the tree
        // stays detached. Attaching is then done by addView only when attachToParent is true, and
        // in that case parent must not be null.
        View root = inflater.inflate(R.layout.view_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // id always holds the ID of the lookup in progress. The exception code after the block
        // reads it to name whichever required view was missing.
        int id;
        missingId:
        {
            // The app bar is required even though the binding has no field for it. A layout
            // without abl_history fails on this first check.
            id = R.id.abl_history;
            AppBarLayout abl = ViewBindings.findChildViewById(root, id);
            if (abl == null) {
                break missingId;
            }

            id = R.id.fl_history_chart_container;
            FrameLayout chartContainer = ViewBindings.findChildViewById(root, id);
            if (chartContainer == null) {
                break missingId;
            }

            // This resource is named linearLayout3 in the layout, unlike the prefixed IDs around
            // it, so renaming it there means changing this line too.
            id = R.id.linearLayout3;
            LinearLayout ll = ViewBindings.findChildViewById(root, id);
            if (ll == null) {
                break missingId;
            }

            // The four summary containers are looked up as FrameLayout despite their ll_ prefix.
            // The declared type must match the layout's actual class, or the assignment fails with
            // a ClassCastException.
            id = R.id.ll_history_amount_container;
            FrameLayout amountContainer = ViewBindings.findChildViewById(root, id);
            if (amountContainer == null) {
                break missingId;
            }

            id = R.id.ll_history_commission_container;
            FrameLayout commissionContainer = ViewBindings.findChildViewById(root, id);
            if (commissionContainer == null) {
                break missingId;
            }

            id = R.id.ll_history_mileage_container;
            FrameLayout mileageContainer = ViewBindings.findChildViewById(root, id);
            if (mileageContainer == null) {
                break missingId;
            }

            id = R.id.ll_history_orders_container;
            FrameLayout ordersContainer = ViewBindings.findChildViewById(root, id);
            if (ordersContainer == null) {
                break missingId;
            }

            id = R.id.toolbar_history;
            Toolbar toolbar = ViewBindings.findChildViewById(root, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tv_history_commission;
            TextView commissionText = ViewBindings.findChildViewById(root, id);
            if (commissionText == null) {
                break missingId;
            }

            id = R.id.tv_history_mileage;
            TextView mileageText = ViewBindings.findChildViewById(root, id);
            if (mileageText == null) {
                break missingId;
            }

            id = R.id.tv_history_orders_amount;
            TextView ordersAmountText = ViewBindings.findChildViewById(root, id);
            if (ordersAmountText == null) {
                break missingId;
            }

            id = R.id.tv_history_orders_count;
            TextView ordersCountText = ViewBindings.findChildViewById(root, id);
            if (ordersCountText == null) {
                break missingId;
            }

            id = R.id.tv_history_period;
            TextView periodText = ViewBindings.findChildViewById(root, id);
            if (periodText == null) {
                break missingId;
            }

            id = R.id.tv_history_total_amount;
            TextView totalAmountText = ViewBindings.findChildViewById(root, id);
            if (totalAmountText == null) {
                break missingId;
            }

            // Optional: no null check follows, so a layout without this divider still binds.
            id = R.id.v_history_center_divider;
            View vHistoryCenterDivider = ViewBindings.findChildViewById(root, id);

            id = R.id.v_history_next;
            View nextView = ViewBindings.findChildViewById(root, id);
            if (nextView == null) {
                break missingId;
            }

            id = R.id.v_history_previous;
            View previousView = ViewBindings.findChildViewById(root, id);
            if (previousView == null) {
                break missingId;
            }

            id = R.id.v_history_select_period;
            FrameLayout selectPeriodContainer = ViewBindings.findChildViewById(root, id);
            if (selectPeriodContainer == null) {
                break missingId;
            }

            // The top divider is the last lookup and is also unchecked, so control goes straight
            // to the return whether or not it was found.
            id = R.id.v_history_top_divider;
            View vHistoryTopDivider = ViewBindings.findChildViewById(root, id);
            // The cast requires the layout's root element to be a ConstraintLayout.
            return new HistoryBinding((ConstraintLayout) root, abl, chartContainer, ll,
                amountContainer, commissionContainer, mileageContainer, ordersContainer, toolbar,
                commissionText, mileageText, ordersAmountText, ordersCountText, periodText,
                totalAmountText, vHistoryCenterDivider, nextView, previousView,
                selectPeriodContainer, vHistoryTopDivider);
        }
        // Reached only by a break. For example, if tv_history_period is missing but every earlier
        // lookup succeeded, id equals R.id.tv_history_period here. The thrown message then names
        // that entry, because getResourceName maps the number back to its package:id/entry name.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
