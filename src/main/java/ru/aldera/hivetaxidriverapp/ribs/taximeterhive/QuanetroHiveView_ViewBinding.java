/*
 * Finds the widgets of the hive taximeter layout by resource id, fills the QuanetroHiveView's
 * fields with them and sends taps to its no-argument handler methods. Six of the clickable views
 * are also stored in the target. Five others (menu button, close menu, menu details, edit route,
 * hide navigation) are kept only here. All lookups run in the constructor, so a layout that is
 * missing a listed id, or holds a view of another class where a type is named, fails at bind time.
 * unbind() first drops the target and clears its fields, then detaches the listeners through the
 * private copies. Call it once, on the UI thread, when the layout is torn down.
 */
package ru.aldera.hivetaxidriverapp.ribs.taximeterhive;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import by.bertel.berteldriver.R;

import ru.aldera.hivetaxidriverapp.common.views.ConnectionStateView;
import ru.aldera.hivetaxidriverapp.common.views.Toolbar;

/**
 * Binds a QuanetroHiveView to a layout root: required child views go into the target's fields and
 * eleven views get click handlers. unbind() undoes all of it exactly once.
 */
public final class QuanetroHiveView_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by the first unbind(); a null here means the bindings are
     * gone.
     */
    private QuanetroHiveView target;

    /**
     * The binding's own handles on the clickable views. They outlast the nulling of the target's
     * fields in unbind(), and for the five click-only views they are the only references, so
     * removing those listeners depends on them.
     */
    private View delayView;

    private View menuActionView;

    private View menuCancelView;

    private View releaseOrderPlacementView;

    private View idleButtonView;

    private View menuRelView;

    private View menuButtonView;

    private View closeMenuView;

    private View menuDetailsView;

    private View editRouteView;

    private View hideNavigationView;

    /**
     * quanetroHiveView is final so that the anonymous listeners can capture it, and view is the
     * root under which every id is looked up. A missing id raises IllegalStateException whose
     * message carries the quoted field or method description, which is the quickest clue when a
     * layout edit breaks binding.
     */
    @UiThread
    public QuanetroHiveView_ViewBinding(final QuanetroHiveView quanetroHiveView, View view) {
        this.target = quanetroHiveView;

        View view2;
        // Lookup and cast are separate steps here; castView throws if the view at this id is not
        // the project's Toolbar class.
        view2 = Utils.findRequiredView(view, R.id.toolbar_fragment_taximetr_hive, "field 'mToolbar'");
        quanetroHiveView.mToolbar = Utils.castView(view2, R.id.toolbar_fragment_taximetr_hive, "field 'mToolbar'", Toolbar.class);
        quanetroHiveView.vAddress = Utils.findRequiredViewAsType(view, R.id.owm_address, "field 'vAddress'", TextView.class);
        quanetroHiveView.vAddressType = Utils.findRequiredViewAsType(view, R.id.owm_address_type, "field 'vAddressType'", TextView.class);
        // vDelay keeps the plain View type, so no cast is involved. The same instance goes to
        // delayView so its listener can be removed later.
        view2 = Utils.findRequiredView(view, R.id.owm_button_delay, "field 'vDelay' and method 'onDelayClicked'");
        quanetroHiveView.vDelay = view2;
        delayView = view2;
        // Taps pass through DebouncingOnClickListener, which ignores a click that arrives before
        // the re-enable posted after the previous accepted click has run on the main thread. The
        // flag is shared, so a rapid tap on a second button in that window is also ignored.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                quanetroHiveView.onDelayClicked();
            }
        });
        quanetroHiveView.vMenu = Utils.findRequiredView(view, R.id.owm_menu, "field 'vMenu'");
        // For the two menu text buttons, the private field and the listener hold the uncast View;
        // only the target's field gets the TextView cast.
        view2 = Utils.findRequiredView(view, R.id.owm_menu_action, "field 'vMenuActionButton' and method 'onActionClicked'");
        quanetroHiveView.vMenuActionButton = Utils.castView(view2, R.id.owm_menu_action, "field 'vMenuActionButton'", TextView.class);
        menuActionView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                quanetroHiveView.onActionClicked();
            }
        });
        view2 = Utils.findRequiredView(view, R.id.owm_menu_cancel_order, "field 'vMenuCancelButton' and method 'onCancelOrderClicked'");
        quanetroHiveView.vMenuCancelButton = Utils.castView(view2, R.id.owm_menu_cancel_order, "field 'vMenuCancelButton'", TextView.class);
        menuCancelView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                quanetroHiveView.onCancelOrderClicked();
            }
        });
        // A tap on the placement container calls onReleaseOrderClicked(). The vReleaseOrderAddress
        // lookup below is separate and gets no listener of its own.
        view2 = Utils.findRequiredView(view, R.id.owm_rel_placement, "field 'vReleaseOrderPlacement' and method 'onReleaseOrderClicked'");
        quanetroHiveView.vReleaseOrderPlacement = view2;
        this.releaseOrderPlacementView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                quanetroHiveView.onReleaseOrderClicked();
            }
        });
        quanetroHiveView.vReleaseOrderAddress = Utils.findRequiredViewAsType(view, R.id.owm_rel_adress_start, "field 'vReleaseOrderAddress'", TextView.class);
        quanetroHiveView.vRideTime = Utils.findRequiredViewAsType(view, R.id.owm_ride_time, "field 'vRideTime'", TextView.class);
        quanetroHiveView.vRideDist = Utils.findRequiredViewAsType(view, R.id.owm_ride_dist, "field 'vRideDist'", TextView.class);
        quanetroHiveView.vRideSpeed = Utils.findRequiredViewAsType(view, R.id.owm_ride_speed, "field 'vRideSpeed'", TextView.class);
        // vIdleButton carries onIdleClicked(); vIdleIcon and vIdleTime below are plain lookups
        // with no listener.
        view2 = Utils.findRequiredView(view, R.id.owm_button_idle, "field 'vIdleButton' and method 'onIdleClicked'");
        quanetroHiveView.vIdleButton = view2;
        idleButtonView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                quanetroHiveView.onIdleClicked();
            }
        });
        quanetroHiveView.vIdleIcon = Utils.findRequiredViewAsType(view, R.id.owm_button_idle_icon, "field 'vIdleIcon'", ImageView.class);
        quanetroHiveView.vIdleTime = Utils.findRequiredViewAsType(view, R.id.owm_button_idle_time, "field 'vIdleTime'", TextView.class);
        quanetroHiveView.vMenuRideItems = Utils.findRequiredView(view, R.id.owm_menu_ride_items, "field 'vMenuRideItems'");
        // The owm_menu_rel view sends taps to onExemptClicked(), not to a method named after the
        // field, so search for that name when tracing what this menu entry does.
        view2 = Utils.findRequiredView(view, R.id.owm_menu_rel, "field 'vMenuRel' and method 'onExemptClicked'");
        quanetroHiveView.vMenuRel = Utils.castView(view2, R.id.owm_menu_rel, "field 'vMenuRel'", TextView.class);
        menuRelView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                quanetroHiveView.onExemptClicked();
            }
        });
        // The lookups from disallowContractor through the chat badge only fill fields; none of
        // them gets a handler.
        quanetroHiveView.disallowContractor = Utils.findRequiredViewAsType(view, R.id.cont_name_disallow_contractor, "field 'disallowContractor'", LinearLayout.class);
        quanetroHiveView.mWorkHeader = Utils.findRequiredViewAsType(view, R.id.tv_fragment_taximetr_hive_status_subtitle, "field 'mWorkHeader'", TextView.class);
        quanetroHiveView.mWorkHeaderUp = Utils.findRequiredViewAsType(view, R.id.tv_fragment_taximetr_hive_status_title, "field 'mWorkHeaderUp'", TextView.class);
        quanetroHiveView.mStatIndicators = Utils.findRequiredView(view, R.id.linear_layout_fragment_taximetr_hive_status_indicators, "field 'mStatIndicators'");
        quanetroHiveView.mStatSms = Utils.findRequiredViewAsType(view, R.id.iv_fragment_taximetr_hive_sms_status, "field 'mStatSms'", ImageView.class);
        quanetroHiveView.mStatCall = Utils.findRequiredViewAsType(view, R.id.iv_fragment_taximetr_hive_call_status, "field 'mStatCall'", ImageView.class);
        quanetroHiveView.vConnectionState = Utils.findRequiredViewAsType(view, R.id.iv_fragment_order_work_map_gps, "field 'vConnectionState'", ConnectionStateView.class);
        quanetroHiveView.chatButtonFrameLayout = Utils.findRequiredViewAsType(view, R.id.fl_view_quanetro_hive_chat_icon_layout, "field 'chatButtonFrameLayout'", FrameLayout.class);
        quanetroHiveView.chatImageView = Utils.findRequiredViewAsType(view, R.id.iv_view_quanetro_hive_chat, "field 'chatImageView'", AppCompatImageView.class);
        quanetroHiveView.chatBadgeImageView = Utils.findRequiredViewAsType(view, R.id.iv_view_quanetro_hive_chat_badge, "field 'chatBadgeImageView'", AppCompatImageView.class);
        // These five views are bound for clicks alone. The target gets no field for them, so their
        // listeners can be reached for removal only through this binding.
        view2 = Utils.findRequiredView(view, R.id.owm_button_menu, "method 'onMenuClicked'");
        menuButtonView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                quanetroHiveView.onMenuClicked();
            }
        });
        view2 = Utils.findRequiredView(view, R.id.owm_close_menu, "method 'onCloseMenuClicked'");
        closeMenuView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                quanetroHiveView.onCloseMenuClicked();
            }
        });
        view2 = Utils.findRequiredView(view, R.id.owm_menu_details, "method 'onMenuDetailsClicked'");
        menuDetailsView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                quanetroHiveView.onMenuDetailsClicked();
            }
        });
        view2 = Utils.findRequiredView(view, R.id.owm_menu_edit_route, "method 'onEditRoute'");
        editRouteView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                quanetroHiveView.onEditRoute();
            }
        });
        view2 = Utils.findRequiredView(view, R.id.owm_menu_hide_navigation, "method 'onHideNavigationClick'");
        hideNavigationView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                quanetroHiveView.onHideNavigationClick();
            }
        });
    }

    @Override
    public void unbind() {
        // target is read into a local and nulled before anything is cleared, so a second call
        // throws IllegalStateException here instead of failing on a null listener field further
        // down.
        QuanetroHiveView quanetroHiveView = target;
        if (quanetroHiveView == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the fields drops the target's hold on the layout, so the layout can be collected
        // if QuanetroHiveView outlives it. Any later use of these fields by the view sees null.
        quanetroHiveView.mToolbar = null;
        quanetroHiveView.vAddress = null;
        quanetroHiveView.vAddressType = null;
        quanetroHiveView.vDelay = null;
        quanetroHiveView.vMenu = null;
        quanetroHiveView.vMenuActionButton = null;
        quanetroHiveView.vMenuCancelButton = null;
        quanetroHiveView.vReleaseOrderPlacement = null;
        quanetroHiveView.vReleaseOrderAddress = null;
        quanetroHiveView.vRideTime = null;
        quanetroHiveView.vRideDist = null;
        quanetroHiveView.vRideSpeed = null;
        quanetroHiveView.vIdleButton = null;
        quanetroHiveView.vIdleIcon = null;
        quanetroHiveView.vIdleTime = null;
        quanetroHiveView.vMenuRideItems = null;
        quanetroHiveView.vMenuRel = null;
        quanetroHiveView.disallowContractor = null;
        quanetroHiveView.mWorkHeader = null;
        quanetroHiveView.mWorkHeaderUp = null;
        quanetroHiveView.mStatIndicators = null;
        quanetroHiveView.mStatSms = null;
        quanetroHiveView.mStatCall = null;
        quanetroHiveView.vConnectionState = null;
        quanetroHiveView.chatButtonFrameLayout = null;
        quanetroHiveView.chatImageView = null;
        quanetroHiveView.chatBadgeImageView = null;

        // Each anonymous listener captures the target, so removing the listeners also ends the
        // references the views hold back to it. Each view is handled on its own, so the order of
        // these pairs does not matter.
        delayView.setOnClickListener(null);
        delayView = null;
        menuActionView.setOnClickListener(null);
        menuActionView = null;
        menuCancelView.setOnClickListener(null);
        menuCancelView = null;
        releaseOrderPlacementView.setOnClickListener(null);
        releaseOrderPlacementView = null;
        idleButtonView.setOnClickListener(null);
        idleButtonView = null;
        menuRelView.setOnClickListener(null);
        menuRelView = null;
        menuButtonView.setOnClickListener(null);
        menuButtonView = null;
        closeMenuView.setOnClickListener(null);
        closeMenuView = null;
        menuDetailsView.setOnClickListener(null);
        menuDetailsView = null;
        editRouteView.setOnClickListener(null);
        editRouteView = null;
        hideNavigationView.setOnClickListener(null);
        hideNavigationView = null;
    }
}
