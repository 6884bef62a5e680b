/*
 * Binds the login screen's views to the fields of an ActivityLogin and sends clicks on eight of
 * those views to its handler methods. The constructor finds each view id in the source tree and
 * casts it to the field's type. It then stores the view on the target. For clickable views it also
 * keeps the view in a private field and attaches a debouncing listener. unbind reverses all of
 * this: it nulls every bound field on the target, detaches the eight listeners and drops the kept
 * views. unbind works once per binding, and a second call throws.
 */
package ru.aldera.hivetaxidriverapp.ribs.registration;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import by.bertel.berteldriver.R;

public final class ActivityLogin_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null also marks the binding as released.
   */
  private ActivityLogin target;

  /**
   * Each kept View below exists only so unbind can remove that view's click listener after the
   * target's fields are cleared.
   */
  private View flagIconView;

  private View flagSelectView;

  private View phoneCodeView;

  private View resendSmsClickerView;

  private View requestCallClickerView;

  private View regCodeButtonView;

  private View mainButtonView;

  private View countrySelectView;

  @UiThread
  public ActivityLogin_ViewBinding(final ActivityLogin target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent from the layout, and this description text
    // names the field and the handler in the failure message.
    view = Utils.findRequiredView(source, R.id.login_flag_icon, "field 'loginFlagIcon' and method 'onSelectCountryClicked'");
    // castView checks the widget class here, so a layout using a different widget type fails at
    // bind time rather than at first use.
    target.loginFlagIcon = Utils.castView(view, R.id.login_flag_icon, "field 'loginFlagIcon'", ImageView.class);
    flagIconView = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier debounced click is
    // still settling, so a double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectCountryClicked();
      }
    });
    // Both the flag icon and this selector call onSelectCountryClicked, so tapping either opens
    // the same country choice.
    view = Utils.findRequiredView(source, R.id.login_flag_select, "field 'loginFlagSelect' and method 'onSelectCountryClicked'");
    target.loginFlagSelect = Utils.castView(view, R.id.login_flag_select, "field 'loginFlagSelect'", ImageView.class);
    flagSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectCountryClicked();
      }
    });
    // Views without a click handler use findRequiredViewAsType, which finds and casts in one step
    // and needs no kept reference.
    target.loginPhoneCodePrefix = Utils.findRequiredViewAsType(source, R.id.login_phone_code_prefix, "field 'loginPhoneCodePrefix'", TextView.class);
    // The phone-code field is bound as an EditText, but its clicks go to onLoginHintClicked.
    view = Utils.findRequiredView(source, R.id.login_phone_code, "field 'loginPhoneCode' and method 'onLoginHintClicked'");
    target.loginPhoneCode = Utils.castView(view, R.id.login_phone_code, "field 'loginPhoneCode'", EditText.class);
    phoneCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginHintClicked();
      }
    });
    target.loginPhonePlace = Utils.findRequiredViewAsType(source, R.id.login_phone_place, "field 'loginPhonePlace'", LinearLayout.class);
    target.loginNotificationText = Utils.findRequiredViewAsType(source, R.id.login_notification_text, "field 'loginNotificationText'", TextView.class);
    target.loginResendSms = Utils.findRequiredViewAsType(source, R.id.login_resendsms, "field 'loginResendSms'", ImageView.class);
    target.loginCounter = Utils.findRequiredViewAsType(source, R.id.login_counter, "field 'loginCounter'", TextView.class);
    // This wrapper, not the loginResendSms icon bound just above, receives the click and calls
    // onSendSmsClicked.
    view = Utils.findRequiredView(source, R.id.login_resendsms_clicker, "field 'loginResendsmsClicker' and method 'onSendSmsClicked'");
    target.loginResendsmsClicker = Utils.castView(view, R.id.login_resendsms_clicker, "field 'loginResendsmsClicker'", LinearLayout.class);
    resendSmsClickerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendSmsClicked();
      }
    });
    target.loginRequestcall = Utils.findRequiredViewAsType(source, R.id.login_requestcall, "field 'loginRequestcall'", ImageView.class);
    // As with resend, the clickable wrapper, not the loginRequestcall icon, triggers
    // onRequestCallClicked.
    view = Utils.findRequiredView(source, R.id.login_requestcall_clicker, "field 'loginRequestcallClicker' and method 'onRequestCallClicked'");
    target.loginRequestcallClicker = Utils.castView(view, R.id.login_requestcall_clicker, "field 'loginRequestcallClicker'", LinearLayout.class);
    requestCallClickerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRequestCallClicked();
      }
    });
    target.loginCounterPlace = Utils.findRequiredViewAsType(source, R.id.login_counter_place, "field 'loginCounterPlace'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.login_enter_regcode_button, "field 'loginEnterRegcodeButton' and method 'onRegCodeClicked'");
    target.loginEnterRegcodeButton = Utils.castView(view, R.id.login_enter_regcode_button, "field 'loginEnterRegcodeButton'", TextView.class);
    regCodeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegCodeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_main_button, "field 'loginMainButton' and method 'onMainButtonClicked'");
    target.loginMainButton = Utils.castView(view, R.id.login_main_button, "field 'loginMainButton'", TextView.class);
    mainButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMainButtonClicked();
      }
    });
    target.loginProgressbar = Utils.findRequiredViewAsType(source, R.id.login_progressbar, "field 'loginProgressbar'", FrameLayout.class);
    target.loginLayout = Utils.findRequiredViewAsType(source, R.id.login_layout, "field 'loginLayout'", LinearLayout.class);
    target.loginCountriesList = Utils.findRequiredViewAsType(source, R.id.login_countries_list, "field 'loginCountriesList'", LinearLayout.class);
    // The country-select frame calls onLoginCountrySelectClicked, a handler separate from
    // onSelectCountryClicked, which the flag views use.
    view = Utils.findRequiredView(source, R.id.login_country_select, "field 'loginCountrySelect' and method 'onLoginCountrySelectClicked'");
    target.loginCountrySelect = Utils.castView(view, R.id.login_country_select, "field 'loginCountrySelect'", FrameLayout.class);
    countrySelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginCountrySelectClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ActivityLogin target = this.target;
    // A null target means unbind already ran, so a repeated call throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the target's view fields lets the activity drop its references to the layout's
    // views.
    target.loginFlagIcon = null;
    target.loginFlagSelect = null;
    target.loginPhoneCodePrefix = null;
    target.loginPhoneCode = null;
    target.loginPhonePlace = null;
    target.loginNotificationText = null;
    target.loginResendSms = null;
    target.loginCounter = null;
    target.loginResendsmsClicker = null;
    target.loginRequestcall = null;
    target.loginRequestcallClicker = null;
    target.loginCounterPlace = null;
    target.loginEnterRegcodeButton = null;
    target.loginMainButton = null;
    target.loginProgressbar = null;
    target.loginLayout = null;
    target.loginCountriesList = null;
    target.loginCountrySelect = null;

    // Each anonymous listener holds the target, so detaching the listeners breaks the link from
    // the views back to the activity.
    flagIconView.setOnClickListener(null);
    flagIconView = null;
    flagSelectView.setOnClickListener(null);
    flagSelectView = null;
    phoneCodeView.setOnClickListener(null);
    phoneCodeView = null;
    resendSmsClickerView.setOnClickListener(null);
    resendSmsClickerView = null;
    requestCallClickerView.setOnClickListener(null);
    requestCallClickerView = null;
    regCodeButtonView.setOnClickListener(null);
    regCodeButtonView = null;
    mainButtonView.setOnClickListener(null);
    mainButtonView = null;
    countrySelectView.setOnClickListener(null);
    countrySelectView = null;
  }
}
