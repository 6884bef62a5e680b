/*
 * Looks up the widgets of an inflated layout by resource id, stores them in the QuanetroView's
 * fields and routes taps on the clickable ones to that view's no-argument handler methods. Every
 * lookup runs in the constructor, so a layout that lacks a listed id, or holds a view of another
 * class where a type is named, fails at bind time rather than later. The binding keeps its own
 * references to the clickable views, separate from the target's fields, and unbind() uses them to
 * detach the listeners after clearing the target. Construct it once per inflated layout on the UI
 * thread, and call unbind() once when that layout goes away.
 */
package ru.aldera.hivetaxidriverapp.ribs.quanetro;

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
 * Binds a QuanetroView to a layout root: required child views go into the target's fields and six
 * views get click handlers. unbind() reverses all of it, and only once.
 */
public final class QuanetroView_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind(); a null here is what makes a second
     * unbind() throw.
     */
    private QuanetroView target;

    /**
     * The binding's own handles on the clickable views. unbind() nulls the target's fields before
     * detaching listeners, and the finish, navi and menu views have no target field at all, so
     * these are the only handles left for removing the listeners.
     */
    private View contRelView;

    private View buttonIdleView;

    private View buttonExemptView;

    private View buttonFinishView;

    private View buttonNaviView;

    private View menuView;

    /**
     * quanetroView is final so that the anonymous listeners can capture it, and view is the root
     * under which every id is looked up. Each findRequired call throws IllegalStateException with
     * the quoted description if the id is absent, and the AsType and castView forms also throw if
     * the found view is not of the named class.
     */
    @UiThread
    public QuanetroView_ViewBinding(final QuanetroView quanetroView, View view) {
        this.target = quanetroView;

        View view2;
        view2 = Utils.findRequiredView(view, R.id.toolbar_taximiter, "field 'toolbar'");
        quanetroView.toolbar = Utils.castView(view2, R.id.toolbar_taximiter, "field 'toolbar'", Toolbar.class);
        quanetroView.bonusCont = Utils.findRequiredView(view, R.id.tt_bonus_cont, "field 'bonusCont'");
        quanetroView.bonusValue = Utils.findRequiredViewAsType(view, R.id.tt_bonus_value, "field 'bonusValue'", TextView.class);
        quanetroView.shortName = Utils.findRequiredViewAsType(view, R.id.tt_short_name, "field 'shortName'", TextView.class);
        quanetroView.timeRoute = Utils.findRequiredViewAsType(view, R.id.tt_time_route, "field 'timeRoute'", TextView.class);
        // contRel goes into the target as a plain View and also into contRelView, so its listener
        // can still be removed after the target field is nulled.
        view2 = Utils.findRequiredView(view, R.id.cont_rel, "field 'contRel' and method 'onContRel'");
        quanetroView.contRel = view2;
        contRelView = view2;
        // DebouncingOnClickListener ignores a tap that comes before the re-enable it posted after
        // the previous accepted tap has run on the main thread, so a quick double tap calls
        // onContRel() once. The flag is shared by all such listeners, so a tap on another button
        // in that window is ignored too.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                quanetroView.onContRel();
            }
        });
        quanetroView.adressStart = Utils.findRequiredViewAsType(view, R.id.adress_start, "field 'adressStart'", TextView.class);
        quanetroView.kmRoute = Utils.findRequiredViewAsType(view, R.id.tt_km_route, "field 'kmRoute'", TextView.class);
        quanetroView.speedRoute = Utils.findRequiredViewAsType(view, R.id.tt_speede_route, "field 'speedRoute'", TextView.class);
        quanetroView.rub = Utils.findRequiredViewAsType(view, R.id.tt_rub, "field 'rub'", TextView.class);
        quanetroView.buttonStatusIdle = Utils.findRequiredViewAsType(view, R.id.tt_button_ic_status, "field 'buttonStatusIdle'", ImageView.class);
        // The uncast View goes to buttonIdleView and gets the listener; only the target's field
        // gets the LinearLayout cast, which throws if the layout declares another class.
        view2 = Utils.findRequiredView(view, R.id.tt_button_idle, "field 'buttonIdle' and method 'onIdleButtonClicked'");
        quanetroView.buttonIdle = Utils.castView(view2, R.id.tt_button_idle, "field 'buttonIdle'", LinearLayout.class);
        buttonIdleView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                quanetroView.onIdleButtonClicked();
            }
        });
        quanetroView.ttIdleTimeOnValue = Utils.findRequiredViewAsType(view, R.id.tt_idle_time_value, "field 'ttIdleTimeOnValue'", TextView.class);
        quanetroView.ttIdleTime = Utils.findRequiredViewAsType(view, R.id.tt_idle_time, "field 'ttIdleTime'", TextView.class);
        quanetroView.textTipeCost = Utils.findRequiredViewAsType(view, R.id.tt_text_tipe_cost, "field 'textTipeCost'", TextView.class);
        quanetroView.contTipeCost = Utils.findRequiredView(view, R.id.tt_cont_tipe_cost, "field 'contTipeCost'");
        quanetroView.iconTipeCost = Utils.findRequiredViewAsType(view, R.id.tt_icon_tipe_cost, "field 'iconTipeCost'", ImageView.class);
        view2 = Utils.findRequiredView(view, R.id.tt_button_exempt, "field 'buttonExempt' and method 'onExemptClicked'");
        quanetroView.buttonExempt = Utils.castView(view2, R.id.tt_button_exempt, "field 'buttonExempt'", LinearLayout.class);
        buttonExemptView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                quanetroView.onExemptClicked();
            }
        });
        // The lookups from infoWait through chatBadgeImageView only fill fields; none of them gets
        // a click handler.
        quanetroView.infoWait = Utils.findRequiredViewAsType(view, R.id.tt_info_wait, "field 'infoWait'", TextView.class);
        quanetroView.icTimeRoute = Utils.findRequiredView(view, R.id.tt_ic_time_route, "field 'icTimeRoute'");
        quanetroView.vConnectionState = Utils.findRequiredViewAsType(view, R.id.iv_fragment_quanetro_gps, "field 'vConnectionState'", ConnectionStateView.class);
        quanetroView.chatButtonFrameLayout = Utils.findRequiredViewAsType(view, R.id.fl_view_quanetro_chat_icon_layout, "field 'chatButtonFrameLayout'", FrameLayout.class);
        quanetroView.chatImageView = Utils.findRequiredViewAsType(view, R.id.iv_view_quanetro_chat, "field 'chatImageView'", AppCompatImageView.class);
        quanetroView.chatBadgeImageView = Utils.findRequiredViewAsType(view, R.id.iv_view_quanetro_chat_badge, "field 'chatBadgeImageView'", AppCompatImageView.class);
        // The finish, navi and menu views are bound for clicks alone. The target keeps no
        // reference to them, so the private fields here are their only handles.
        view2 = Utils.findRequiredView(view, R.id.tt_button_finish, "method 'onFinishClicked'");
        buttonFinishView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                quanetroView.onFinishClicked();
            }
        });
        view2 = Utils.findRequiredView(view, R.id.tt_button_navi, "method 'onNaviClicked'");
        buttonNaviView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                quanetroView.onNaviClicked();
            }
        });
        view2 = Utils.findRequiredView(view, R.id.tt_menu, "method 'onMenuClicked'");
        menuView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                quanetroView.onMenuClicked();
            }
        });
    }

    @Override
    public void unbind() {
        // target is copied to a local and nulled before any other work, so a repeated call fails
        // at this check instead of on the already-nulled listener fields below.
        QuanetroView quanetroView = target;
        if (quanetroView == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Clearing the target's references lets the widgets, and through them the layout, be
        // collected even if the QuanetroView outlives its layout. Any later use of these fields by
        // the view sees null.
        quanetroView.toolbar = null;
        quanetroView.bonusCont = null;
        quanetroView.bonusValue = null;
        quanetroView.shortName = null;
        quanetroView.timeRoute = null;
        quanetroView.contRel = null;
        quanetroView.adressStart = null;
        quanetroView.kmRoute = null;
        quanetroView.speedRoute = null;
        quanetroView.rub = null;
        quanetroView.buttonStatusIdle = null;
        quanetroView.buttonIdle = null;
        quanetroView.ttIdleTimeOnValue = null;
        quanetroView.ttIdleTime = null;
        quanetroView.textTipeCost = null;
        quanetroView.contTipeCost = null;
        quanetroView.iconTipeCost = null;
        quanetroView.buttonExempt = null;
        quanetroView.infoWait = null;
        quanetroView.icTimeRoute = null;
        quanetroView.vConnectionState = null;
        quanetroView.chatButtonFrameLayout = null;
        quanetroView.chatImageView = null;
        quanetroView.chatBadgeImageView = null;

        // Each anonymous listener holds the target, so detaching it also drops the reference each
        // view holds back to the QuanetroView.
        contRelView.setOnClickListener(null);
        contRelView = null;
        buttonIdleView.setOnClickListener(null);
        buttonIdleView = null;
        buttonExemptView.setOnClickListener(null);
        buttonExemptView = null;
        buttonFinishView.setOnClickListener(null);
        buttonFinishView = null;
        buttonNaviView.setOnClickListener(null);
        buttonNaviView = null;
        menuView.setOnClickListener(null);
        menuView = null;
    }
}
