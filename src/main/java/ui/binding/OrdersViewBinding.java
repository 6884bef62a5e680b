/*
 * Wraps the orders screen layout and keeps typed references to its twenty child views, from the
 * toolbar group through three tab groups to the pager, the floating sort button and the connection
 * state view. inflate builds the tree unattached, optionally adds it to parent and calls bind,
 * which casts the root to FrameLayout. The constructor then resolves every view through find in
 * field order. A missing id or a view of the wrong class stops construction, so callers get either
 * every field set or an exception.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import by.bertel.berteldriver.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import ru.aldera.hivetaxidriverapp.common.views.ConnectionStateView;
import ru.aldera.hivetaxidriverapp.common.views.Toolbar;

/**
 * Binding for R.layout.view_orders.
 */
public final class OrdersViewBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final LinearLayout standPlacementLayout;

    @NonNull
    public final TextView toolbarPrefix;

    @NonNull
    public final TextView toolbarValue;

    @NonNull
    public final ImageView mapToggleIcon;

    @NonNull
    public final FrameLayout tab1Layout;

    @NonNull
    public final ImageView tabIcon1;

    @NonNull
    public final TextView tabCount1;

    @NonNull
    public final FrameLayout tab2Layout;

    @NonNull
    public final ImageView tabIcon2;

    @NonNull
    public final TextView tabCount2;

    @NonNull
    public final FrameLayout tab3Layout;

    @NonNull
    public final ImageView tabIcon3;

    @NonNull
    public final TextView tabCount3;

    @NonNull
    public final FrameLayout filtersContainer;

    @NonNull
    public final ImageView filtersIcon;

    @NonNull
    public final FrameLayout mapContainer;

    @NonNull
    public final ViewPager2 viewPager;

    @NonNull
    public final FloatingActionButton fabSort;

    @NonNull
    public final ConnectionStateView stateIndicator;

    /**
     * Lookups run in field order, so when several ids are missing only the first in this order is
     * named in the exception.
     */
    private OrdersViewBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
        // Each field's type decides what find casts to, so changing a widget class in the layout
        // means changing the matching field type here as well.
        this.toolbar = find(rootView, R.id.toolbar_view_orders);
        this.standPlacementLayout = find(rootView, R.id.ll_stand_placement);
        this.toolbarPrefix = find(rootView, R.id.tv_view_orders_toolbar_prefix);
        this.toolbarValue = find(rootView, R.id.tv_view_orders_toolbar_value);
        this.mapToggleIcon = find(rootView, R.id.iv_view_orders_map);
        // The three tabs repeat one pattern of frame, icon and count label, with tab n using ids
        // ending in _n.
        this.tab1Layout = find(rootView, R.id.fl_view_orders_tab_1);
        this.tabIcon1 = find(rootView, R.id.iv_view_orders_tab_1);
        this.tabCount1 = find(rootView, R.id.tv_view_orders_tab_1);
        this.tab2Layout = find(rootView, R.id.fl_view_orders_tab_2);
        this.tabIcon2 = find(rootView, R.id.iv_view_orders_tab_2);
        this.tabCount2 = find(rootView, R.id.tv_view_orders_tab_2);
        this.tab3Layout = find(rootView, R.id.fl_view_orders_tab_3);
        this.tabIcon3 = find(rootView, R.id.iv_view_orders_tab_3);
        this.tabCount3 = find(rootView, R.id.tv_view_orders_tab_3);
        this.filtersContainer = find(rootView, R.id.fl_view_orders_filters);
        this.filtersIcon = find(rootView, R.id.iv_view_orders_filters);
        this.mapContainer = find(rootView, R.id.fl_view_orders_map);
        this.viewPager = find(rootView, R.id.vp_view_orders);
        this.fabSort = find(rootView, R.id.fab_view_orders_sort);
        this.stateIndicator = find(rootView, R.id.csv_view_orders_state);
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
    public static OrdersViewBinding bind(@NonNull View rootView) {
        // The cast throws ClassCastException if the root is not a FrameLayout, before any child is
        // looked up.
        return new OrdersViewBinding((FrameLayout) rootView);
    }

    @NonNull
    public static OrdersViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // Inflating unattached keeps the returned view the layout root; attachment is done
        // separately below.
        View view = inflater.inflate(R.layout.view_orders, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, or this call throws
            // NullPointerException.
            parent.addView(view);
        }
        return bind(view);
    }
}
