/*
 * Wraps the home screen's DrawerLayout root and looks up the toolbar, the connection state view,
 * the shift switch, the CardView buttons with their icons and labels, a notification indicator and
 * a nested drawer binding. Every lookup happens once, in the constructor, with findViewById over
 * the whole tree, and the results are stored without null checks. inflate always uses view_home
 * and casts its root to DrawerLayout, so that layout's root must be one.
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
import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import by.bertel.berteldriver.R;

import com.kyleduo.switchbutton.SwitchButton;

import ru.aldera.hivetaxidriverapp.common.views.ConnectionStateView;
import ru.aldera.hivetaxidriverapp.common.views.Toolbar;

/**
 * Binds the home screen: the drawer layout (root), the toolbar, the shift switch, the home buttons and the included
 * drawer.
 */
public final class HomeBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  /**
   * Set to the root itself, so this field and getRoot() refer to one DrawerLayout.
   */
  @NonNull
  public final DrawerLayout dlHome;

  /**
   * Built from the view with id home_drawer by HomeDrawerBinding.bind, so that class governs how
   * the drawer's children are found.
   */
  @NonNull
  public final HomeDrawerBinding homeDrawer;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ConnectionStateView connectionStateView;

  @NonNull
  public final FrameLayout flHomeShiftSwitch;

  @NonNull
  public final SwitchButton swHomeShift;

  @NonNull
  public final TextView tvHomeShiftOn;

  @NonNull
  public final TextView tvHomeShiftOff;

  @NonNull
  public final CardView cvHomeButtonTariff;

  @NonNull
  public final ImageView ivHomeTariff;

  @NonNull
  public final TextView tvHomeButtonTariff;

  @NonNull
  public final LinearLayout llHomeTariffPlans;

  @NonNull
  public final ImageView ivHomeTariffAcceptedPlan;

  @NonNull
  public final TextView tvHomeTariffAcceptedPlan;

  @NonNull
  public final ImageView ivHomeTariffLastWeekPlan;

  @NonNull
  public final TextView tvHomeTariffLastWeekPlan;

  @NonNull
  public final CardView cvHomeButtonCyroRio;

  @NonNull
  public final ImageView ivHomeQuanetro;

  @NonNull
  public final CardView cvHomeButtonOrders;

  @NonNull
  public final TextView tvHomeOrdersFirstCount;

  @NonNull
  public final TextView tvHomeOrdersSecondCount;

  @NonNull
  public final TextView tvHomeOrdersThirdCount;

  @NonNull
  public final CardView cvHomeButtonMoney;

  @NonNull
  public final TextView tvHomeButtonMoney;

  @NonNull
  public final CardView cvHomeButtonStand;

  @NonNull
  public final ImageView ivHomeStand;

  @NonNull
  public final TextView tvHomeButtonStand;

  @NonNull
  public final LinearLayout llHomeStandInfo;

  @NonNull
  public final TextView tvHomeStandPrimaryInfo;

  @NonNull
  public final TextView tvHomeStandSecondaryInfo;

  @NonNull
  public final CardView cvHomeButtonOption;

  @NonNull
  public final ImageView ivHomeOptions;

  @NonNull
  public final TextView tvHomeButtonOption;

  @NonNull
  public final TextView tvHomeButtonOptionValue;

  @NonNull
  public final CardView cvHomeButtonReturnTrip;

  @NonNull
  public final ImageView ivHomeByTheWay;

  @NonNull
  public final CardView cvHomeButtonExit;

  @NonNull
  public final View vHomeNotificationIndicator;

  private HomeBinding(@NonNull DrawerLayout rootView) {
    this.rootView = rootView;
    this.dlHome = rootView;
    // The drawer is bound before the other lookups; it is resolved by findViewById on the root,
    // and whatever that returns is passed straight into HomeDrawerBinding.bind.
    this.homeDrawer = HomeDrawerBinding.bind(rootView.findViewById(R.id.home_drawer));
    // Each remaining lookup searches the root and all its descendants, including views inside the
    // drawer, and returns the first match, so ids must be unique across view_home and anything it
    // includes.
    this.toolbar = rootView.findViewById(R.id.toolbar_home);
    this.connectionStateView = rootView.findViewById(R.id.connection_state_view);
    this.flHomeShiftSwitch = rootView.findViewById(R.id.fl_home_shift_switch);
    this.swHomeShift = rootView.findViewById(R.id.sw_home_shift);
    this.tvHomeShiftOn = rootView.findViewById(R.id.tv_home_shift_on);
    this.tvHomeShiftOff = rootView.findViewById(R.id.tv_home_shift_off);
    this.cvHomeButtonTariff = rootView.findViewById(R.id.cv_home_button_tariff);
    this.ivHomeTariff = rootView.findViewById(R.id.iv_home_tariff);
    this.tvHomeButtonTariff = rootView.findViewById(R.id.tv_home_button_tariff);
    this.llHomeTariffPlans = rootView.findViewById(R.id.ll_home_tariff_plans);
    this.ivHomeTariffAcceptedPlan = rootView.findViewById(R.id.iv_home_tariff_accepted_plan);
    this.tvHomeTariffAcceptedPlan = rootView.findViewById(R.id.tv_home_tariff_accepted_plan);
    this.ivHomeTariffLastWeekPlan = rootView.findViewById(R.id.iv_home_tariff_last_week_plan);
    this.tvHomeTariffLastWeekPlan = rootView.findViewById(R.id.tv_home_tariff_last_week_plan);
    // Bound to the view with id cv_home_button_free_ride; the field name and the id differ, so
    // search for the id when changing the layout.
    this.cvHomeButtonCyroRio = rootView.findViewById(R.id.cv_home_button_free_ride);
    this.ivHomeQuanetro = rootView.findViewById(R.id.iv_home_quanetro);
    this.cvHomeButtonOrders = rootView.findViewById(R.id.cv_home_button_orders);
    this.tvHomeOrdersFirstCount = rootView.findViewById(R.id.tv_home_orders_first_count);
    this.tvHomeOrdersSecondCount = rootView.findViewById(R.id.tv_home_orders_second_count);
    this.tvHomeOrdersThirdCount = rootView.findViewById(R.id.tv_home_orders_third_count);
    this.cvHomeButtonMoney = rootView.findViewById(R.id.cv_home_button_money);
    this.tvHomeButtonMoney = rootView.findViewById(R.id.tv_home_button_money);
    this.cvHomeButtonStand = rootView.findViewById(R.id.cv_home_button_stand);
    this.ivHomeStand = rootView.findViewById(R.id.iv_home_stand);
    this.tvHomeButtonStand = rootView.findViewById(R.id.tv_home_button_stand);
    this.llHomeStandInfo = rootView.findViewById(R.id.ll_home_stand_info);
    this.tvHomeStandPrimaryInfo = rootView.findViewById(R.id.tv_home_stand_primary_info);
    this.tvHomeStandSecondaryInfo = rootView.findViewById(R.id.tv_home_stand_secondary_info);
    this.cvHomeButtonOption = rootView.findViewById(R.id.cv_home_button_option);
    this.ivHomeOptions = rootView.findViewById(R.id.iv_home_options);
    this.tvHomeButtonOption = rootView.findViewById(R.id.tv_home_button_option);
    this.tvHomeButtonOptionValue = rootView.findViewById(R.id.tv_home_button_option_value);
    this.cvHomeButtonReturnTrip = rootView.findViewById(R.id.cv_home_button_return_trip);
    this.ivHomeByTheWay = rootView.findViewById(R.id.iv_home_by_the_way);
    this.cvHomeButtonExit = rootView.findViewById(R.id.cv_home_button_exit);
    this.vHomeNotificationIndicator = rootView.findViewById(R.id.v_home_notification_indicator);
  }

  /**
   * Declared to return View, so callers that need DrawerLayout methods should use dlHome, which is
   * the same object.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attach false so the parent supplies layout params only; when attachToParent is
    // true, parent must be non-null for addView below.
    View root = inflater.inflate(R.layout.view_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The cast throws ClassCastException if the root of view_home is not a DrawerLayout; it runs
    // before the constructor, so no lookups happen in that case.
    return new HomeBinding((DrawerLayout) root);
  }
}
