/*
 * Inflates the order-work layout and gathers its child views, so callers reach them as typed
 * fields instead of repeated id lookups. The static inflate method creates the view tree and
 * optionally attaches it to the parent. It then looks each child up by id in a fixed order, and
 * the first required id that cannot be found ends construction with a NullPointerException naming
 * that id. When every required view is present, the private constructor keeps the root and a
 * subset of the views as final fields, with the included block wrapped in its own
 * OrderInfoDistanceBinding.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import by.bertel.berteldriver.R;

import com.google.android.material.button.MaterialButton;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import ru.aldera.hivetaxidriverapp.common.views.ConnectionStateView;
import ru.aldera.hivetaxidriverapp.common.views.Toolbar;

/**
 * Instances come only from inflate because the constructor is private, and every stored field is
 * final, so the references stay fixed for the life of the binding.
 */
public final class FragmentOrderWorkBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; inflate casts it to LinearLayout, so the
   * layout's root element must be one or construction fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bonusValue;

  @NonNull
  public final MaterialButton btnFragmentOrderWorkNavigator;

  @NonNull
  public final LinearLayout contHasPreorderTime;

  @NonNull
  public final FrameLayout flOrderWorkPhone;

  @NonNull
  public final FrameLayout flViewOrderWorkChatIconLayout;

  @NonNull
  public final FrameLayout fowContMaps;

  @NonNull
  public final ImageView icAddCost;

  @NonNull
  public final ImageView icCashLessOrderInfo;

  @NonNull
  public final TextView ioPreTime;

  @NonNull
  public final ImageView ivBonuses;

  @NonNull
  public final ConnectionStateView ivFragmentOrderInfoGps;

  @NonNull
  public final ImageView ivOrderWorkSubsidies;

  @NonNull
  public final AppCompatImageView ivViewOrderWorkChatBadge;

  @NonNull
  public final LinearLayout orderInfoAddressList;

  @NonNull
  public final FrameLayout orderSetTimeDelay;

  @NonNull
  public final TextView orderWorkActionButton;

  @NonNull
  public final TextView orderWorkCancelButton;

  @NonNull
  public final TextView orderWorkInfoStateText;

  @NonNull
  public final TextView orderWorkInfoTimer;

  @NonNull
  public final TextView orderWorkInfoTimerSec;

  @NonNull
  public final ImageView orderWorkStatCall;

  @NonNull
  public final ImageView orderWorkStatSms;

  @NonNull
  public final TextView orderWorkSupplyDistance;

  @NonNull
  public final TextView orderWorkTrackDistance;

  @NonNull
  public final Toolbar toolbarFragmentOrderWork;

  @NonNull
  public final TextView totalValue;

  @NonNull
  public final TextView valyeAdd;

  /**
   * Nested binding for the layout included under view_v3_info_dist_time_include; the views inside
   * that include are reached through this object, not as fields of this class.
   */
  @NonNull
  public final OrderInfoDistanceBinding viewV3InfoDistTimeInclude;

  /**
   * Receives every looked-up view, including the timer container that may be null, but stores only
   * those assigned below; the others are still required by inflate, so their ids must stay in the
   * layout or inflation throws before this runs.
   */
  private FragmentOrderWorkBinding(@NonNull LinearLayout rootView, @NonNull TextView bonusValue,
      @NonNull MaterialButton btnFragmentOrderWorkNavigator, @NonNull LinearLayout contHasPreorderTime,
      @NonNull LinearLayout fOIMenuBottom, @NonNull FrameLayout fOISlide,
      @NonNull FrameLayout flOrderWorkPhone, @NonNull FrameLayout flViewOrderWorkChatIconLayout,
      @NonNull FrameLayout fowContMaps, @NonNull View hidePanel, @NonNull ImageView icAddCost,
      @NonNull ImageView icCashLessOrderInfo, @NonNull TextView ioPreTime,
      @NonNull ImageView ioPreTimeIcon, @NonNull ImageView ivBonuses,
      @NonNull ConnectionStateView ivFragmentOrderInfoGps,
      @NonNull ImageView ivOrderWorkSubsidies, @NonNull AppCompatImageView ivViewOrderWorkChat,
      @NonNull AppCompatImageView ivViewOrderWorkChatBadge, @NonNull LinearLayout orderInfoAddressList,
      @NonNull ImageView orderInfoDtSupport2, @NonNull FrameLayout orderSetTimeDelay,
      @NonNull TextView orderWorkActionButton, @NonNull TextView orderWorkCancelButton,
      @NonNull TextView orderWorkInfoStateText, @NonNull TextView orderWorkInfoTimer,
      @Nullable LinearLayout orderWorkInfoTimerContainer, @NonNull TextView orderWorkInfoTimerSec,
      @NonNull ImageView orderWorkStatCall, @NonNull ImageView orderWorkStatSms,
      @NonNull TextView orderWorkSupplyDistance, @NonNull TextView orderWorkTrackDistance,
      @NonNull View showPanel, @NonNull SlidingUpPanelLayout slPanel,
      @NonNull Toolbar toolbarFragmentOrderWork, @NonNull TextView totalValue,
      @NonNull TextView valyeAdd, @NonNull LinearLayout viewShowPanel,
      @NonNull OrderInfoDistanceBinding viewV3InfoDistTimeInclude) {
    this.rootView = rootView;
    this.bonusValue = bonusValue;
    this.btnFragmentOrderWorkNavigator = btnFragmentOrderWorkNavigator;
    this.contHasPreorderTime = contHasPreorderTime;
    this.flOrderWorkPhone = flOrderWorkPhone;
    this.flViewOrderWorkChatIconLayout = flViewOrderWorkChatIconLayout;
    this.fowContMaps = fowContMaps;
    this.icAddCost = icAddCost;
    this.icCashLessOrderInfo = icCashLessOrderInfo;
    this.ioPreTime = ioPreTime;
    this.ivBonuses = ivBonuses;
    this.ivFragmentOrderInfoGps = ivFragmentOrderInfoGps;
    this.ivOrderWorkSubsidies = ivOrderWorkSubsidies;
    this.ivViewOrderWorkChatBadge = ivViewOrderWorkChatBadge;
    this.orderInfoAddressList = orderInfoAddressList;
    this.orderSetTimeDelay = orderSetTimeDelay;
    this.orderWorkActionButton = orderWorkActionButton;
    this.orderWorkCancelButton = orderWorkCancelButton;
    this.orderWorkInfoStateText = orderWorkInfoStateText;
    this.orderWorkInfoTimer = orderWorkInfoTimer;
    this.orderWorkInfoTimerSec = orderWorkInfoTimerSec;
    this.orderWorkStatCall = orderWorkStatCall;
    this.orderWorkStatSms = orderWorkStatSms;
    this.orderWorkSupplyDistance = orderWorkSupplyDistance;
    this.orderWorkTrackDistance = orderWorkTrackDistance;
    this.toolbarFragmentOrderWork = toolbarFragmentOrderWork;
    this.totalValue = totalValue;
    this.valyeAdd = valyeAdd;
    this.viewV3InfoDistTimeInclude = viewV3InfoDistTimeInclude;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Builds the binding from a fresh inflation; parent may be null only when attachToParent is
   * false, because the attach step calls parent.addView directly. For example, inflate(inflater,
   * container, false) gives a detached tree whose layout params still come from container, while
   * passing true also appends it as container's last child.
   */
  @NonNull
  public static FragmentOrderWorkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding the root by hand keeps root pointing at the layout's own top
    // view; with true the inflater would return the parent instead, and the cast to LinearLayout
    // below would no longer hold.
    View root = inflater.inflate(R.layout.fragment_order_work, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }

    // id always holds the view being looked up, so a failed lookup can name it in the exception.
    int id;
    // A failed lookup breaks out of this block to the code after it, which turns the id last
    // stored into an exception; reaching the return means all required views exist. Because
    // lookups run in this order, only the first missing view is reported, e.g. with both
    // bonus_value and sl_panel absent the message names bonus_value.
    missingId: {
      id = R.id.bonus_value;
      // findChildViewById searches root's subtree for the id and returns null when nothing
      // matches; the target type is not checked there, so a view of another class under this id
      // fails with ClassCastException rather than the missing-view error.
      TextView bonusValue = ViewBindings.findChildViewById(root, id);
      if (bonusValue == null) {
        break missingId;
      }

      id = R.id.btn_fragment_order_work_navigator;
      MaterialButton btnFragmentOrderWorkNavigator = ViewBindings.findChildViewById(root, id);
      if (btnFragmentOrderWorkNavigator == null) {
        break missingId;
      }

      id = R.id.cont_has_preorder_time;
      LinearLayout contHasPreorderTime = ViewBindings.findChildViewById(root, id);
      if (contHasPreorderTime == null) {
        break missingId;
      }

      // This lookup and several later ones (f_o_i_slide, hide_panel, sl_panel and others) are not
      // kept as fields, yet a null still aborts inflation, so they only act as presence checks.
      id = R.id.f_o_i_menu_bottom;
      LinearLayout fOIMenuBottom = ViewBindings.findChildViewById(root, id);
      if (fOIMenuBottom == null) {
        break missingId;
      }

      id = R.id.f_o_i_slide;
      FrameLayout fOISlide = ViewBindings.findChildViewById(root, id);
      if (fOISlide == null) {
        break missingId;
      }

      id = R.id.fl_order_work_phone;
      FrameLayout flOrderWorkPhone = ViewBindings.findChildViewById(root, id);
      if (flOrderWorkPhone == null) {
        break missingId;
      }

      id = R.id.fl_view_order_work_chat_icon_layout;
      FrameLayout flViewOrderWorkChatIconLayout = ViewBindings.findChildViewById(root, id);
      if (flViewOrderWorkChatIconLayout == null) {
        break missingId;
      }

      id = R.id.fow_cont_maps;
      FrameLayout fowContMaps = ViewBindings.findChildViewById(root, id);
      if (fowContMaps == null) {
        break missingId;
      }

      id = R.id.hide_panel;
      View hidePanel = ViewBindings.findChildViewById(root, id);
      if (hidePanel == null) {
        break missingId;
      }

      id = R.id.ic_add_cost;
      ImageView icAddCost = ViewBindings.findChildViewById(root, id);
      if (icAddCost == null) {
        break missingId;
      }

      id = R.id.icCashLessOrderInfo;
      ImageView icCashLessOrderInfo = ViewBindings.findChildViewById(root, id);
      if (icCashLessOrderInfo == null) {
        break missingId;
      }

      id = R.id.io_pre_time;
      TextView ioPreTime = ViewBindings.findChildViewById(root, id);
      if (ioPreTime == null) {
        break missingId;
      }

      id = R.id.io_pre_time_icon;
      ImageView ioPreTimeIcon = ViewBindings.findChildViewById(root, id);
      if (ioPreTimeIcon == null) {
        break missingId;
      }

      id = R.id.iv_bonuses;
      ImageView ivBonuses = ViewBindings.findChildViewById(root, id);
      if (ivBonuses == null) {
        break missingId;
      }

      id = R.id.iv_fragment_order_info_gps;
      ConnectionStateView ivFragmentOrderInfoGps = ViewBindings.findChildViewById(root, id);
      if (ivFragmentOrderInfoGps == null) {
        break missingId;
      }

      id = R.id.iv_order_work_subsidies;
      ImageView ivOrderWorkSubsidies = ViewBindings.findChildViewById(root, id);
      if (ivOrderWorkSubsidies == null) {
        break missingId;
      }

      id = R.id.iv_view_order_work_chat;
      AppCompatImageView ivViewOrderWorkChat = ViewBindings.findChildViewById(root, id);
      if (ivViewOrderWorkChat == null) {
        break missingId;
      }

      id = R.id.iv_view_order_work_chat_badge;
      AppCompatImageView ivViewOrderWorkChatBadge = ViewBindings.findChildViewById(root, id);
      if (ivViewOrderWorkChatBadge == null) {
        break missingId;
      }

      id = R.id.order_info_address_list;
      LinearLayout orderInfoAddressList = ViewBindings.findChildViewById(root, id);
      if (orderInfoAddressList == null) {
        break missingId;
      }

      id = R.id.order_info_dt_support2;
      ImageView orderInfoDtSupport2 = ViewBindings.findChildViewById(root, id);
      if (orderInfoDtSupport2 == null) {
        break missingId;
      }

      id = R.id.order_set_time_delay;
      FrameLayout orderSetTimeDelay = ViewBindings.findChildViewById(root, id);
      if (orderSetTimeDelay == null) {
        break missingId;
      }

      id = R.id.order_work_action_button;
      TextView orderWorkActionButton = ViewBindings.findChildViewById(root, id);
      if (orderWorkActionButton == null) {
        break missingId;
      }

      id = R.id.order_work_cancel_button;
      TextView orderWorkCancelButton = ViewBindings.findChildViewById(root, id);
      if (orderWorkCancelButton == null) {
        break missingId;
      }

      id = R.id.order_work_info_state_text;
      TextView orderWorkInfoStateText = ViewBindings.findChildViewById(root, id);
      if (orderWorkInfoStateText == null) {
        break missingId;
      }

      id = R.id.order_work_info_timer;
      TextView orderWorkInfoTimer = ViewBindings.findChildViewById(root, id);
      if (orderWorkInfoTimer == null) {
        break missingId;
      }

      // The one optional view here: it is looked up without updating id or checking for null, so a
      // layout without order_work_info_timer_container still inflates and the constructor receives
      // null for it.
      LinearLayout orderWorkInfoTimerContainer = ViewBindings.findChildViewById(root, R.id.order_work_info_timer_container);

      id = R.id.order_work_info_timer_sec;
      TextView orderWorkInfoTimerSec = ViewBindings.findChildViewById(root, id);
      if (orderWorkInfoTimerSec == null) {
        break missingId;
      }

      id = R.id.order_work_stat_call;
      ImageView orderWorkStatCall = ViewBindings.findChildViewById(root, id);
      if (orderWorkStatCall == null) {
        break missingId;
      }

      id = R.id.order_work_stat_sms;
      ImageView orderWorkStatSms = ViewBindings.findChildViewById(root, id);
      if (orderWorkStatSms == null) {
        break missingId;
      }

      id = R.id.order_work_supply_distance;
      TextView orderWorkSupplyDistance = ViewBindings.findChildViewById(root, id);
      if (orderWorkSupplyDistance == null) {
        break missingId;
      }

      id = R.id.order_work_track_distance;
      TextView orderWorkTrackDistance = ViewBindings.findChildViewById(root, id);
      if (orderWorkTrackDistance == null) {
        break missingId;
      }

      id = R.id.show_panel;
      View showPanel = ViewBindings.findChildViewById(root, id);
      if (showPanel == null) {
        break missingId;
      }

      id = R.id.sl_panel;
      // The sliding panel is required but not stored, so code that needs it has to find it again
      // under getRoot().
      SlidingUpPanelLayout slPanel = ViewBindings.findChildViewById(root, id);
      if (slPanel == null) {
        break missingId;
      }

      id = R.id.toolbar_fragment_order_work;
      Toolbar toolbarFragmentOrderWork = ViewBindings.findChildViewById(root, id);
      if (toolbarFragmentOrderWork == null) {
        break missingId;
      }

      id = R.id.total_value;
      TextView totalValue = ViewBindings.findChildViewById(root, id);
      if (totalValue == null) {
        break missingId;
      }

      id = R.id.valye_add;
      TextView valyeAdd = ViewBindings.findChildViewById(root, id);
      if (valyeAdd == null) {
        break missingId;
      }

      id = R.id.view_show_panel;
      LinearLayout viewShowPanel = ViewBindings.findChildViewById(root, id);
      if (viewShowPanel == null) {
        break missingId;
      }

      id = R.id.view_v3_info_dist_time_include;
      // The include's root is found as a plain View first, so a missing include is reported under
      // its own id before any nested lookup happens.
      View viewV3InfoDistTimeInclude = ViewBindings.findChildViewById(root, id);
      if (viewV3InfoDistTimeInclude == null) {
        break missingId;
      }
      // bind receives the include's root and resolves the views inside it; its result, not the raw
      // View, is what the constructor stores.
      OrderInfoDistanceBinding binding_viewV3InfoDistTimeInclude = OrderInfoDistanceBinding.bind(viewV3InfoDistTimeInclude);

      // Arguments follow the constructor's parameter order exactly; many neighbours share a type
      // (TextView, ImageView, FrameLayout), so swapping two would still compile and bind the wrong
      // view to a field.
      return new FragmentOrderWorkBinding((LinearLayout) root, bonusValue,
          btnFragmentOrderWorkNavigator, contHasPreorderTime, fOIMenuBottom, fOISlide,
          flOrderWorkPhone, flViewOrderWorkChatIconLayout, fowContMaps, hidePanel, icAddCost,
          icCashLessOrderInfo, ioPreTime, ioPreTimeIcon, ivBonuses, ivFragmentOrderInfoGps,
          ivOrderWorkSubsidies, ivViewOrderWorkChat, ivViewOrderWorkChatBadge, orderInfoAddressList,
          orderInfoDtSupport2, orderSetTimeDelay, orderWorkActionButton, orderWorkCancelButton,
          orderWorkInfoStateText, orderWorkInfoTimer, orderWorkInfoTimerContainer, orderWorkInfoTimerSec,
          orderWorkStatCall, orderWorkStatSms, orderWorkSupplyDistance, orderWorkTrackDistance,
          showPanel, slPanel, toolbarFragmentOrderWork, totalValue, valyeAdd, viewShowPanel,
          binding_viewV3InfoDistTimeInclude);
    }
    // Reached only through a break: getResourceName turns the numeric id into its
    // package:type/entry form, so a missing sl_panel yields a message ending in id/sl_panel.
    String missingId = root.getResources().getResourceName(id);
    // A layout lacking a required view fails here at inflation time, rather than leaving a null in
    // a field that is declared @NonNull.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
