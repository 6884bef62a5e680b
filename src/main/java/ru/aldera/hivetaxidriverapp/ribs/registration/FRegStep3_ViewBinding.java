/*
 * Wires FRegStep3's layout in ButterKnife's generated style. The constructor looks up each
 * required view in the inflated source, assigns it to the fragment's package-private field and
 * attaches debounced click listeners that call the fragment's handlers. Both the flag icon and the
 * separate flag-select view open the country picker. unbind reverses all of this once and refuses
 * a second call.
 */
package ru.aldera.hivetaxidriverapp.ribs.registration;

import android.view.View;
import android.widget.Button;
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

public final class FRegStep3_ViewBinding implements Unbinder {
	/**
	 * Cleared by unbind, and that null value is also the marker for an already-unbound instance.
	 */
	private FRegStep3 target;

	/**
	 * These views are held only so that unbind can detach their click listeners; no fragment field
	 * exists for the flag-select and clear views.
	 */
	private View loginFlagIconView;
	private View sendStepTreeSmsView;
	private View loginFlagSelectView;
	private View regClearTextEnabledView;

	@UiThread
	public FRegStep3_ViewBinding(final FRegStep3 target, View source) {
		this.target = target;
		target.loginPhoneCode = Utils.findRequiredViewAsType(source, R.id.login_phone_code, "field 'loginPhoneCode'", EditText.class);
		View iconView = Utils.findRequiredView(source, R.id.login_flag_icon, "field 'loginFlagIcon' and method 'onSelectCountryClicked'");
		target.loginFlagIcon = Utils.castView(iconView, R.id.login_flag_icon, "field 'loginFlagIcon'", ImageView.class);
		this.loginFlagIconView = iconView;
		iconView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onSelectCountryClicked();
			}
		});
		target.loginPhoneCodePrefix = Utils.findRequiredViewAsType(source, R.id.login_phone_code_prefix, "field 'loginPhoneCodePrefix'", TextView.class);
		View smsView = Utils.findRequiredView(source, R.id.send_step_tree_sms, "field 'sendStepTreeSms' and method 'sendStepTreeSms'");
		target.sendStepTreeSms = Utils.castView(smsView, R.id.send_step_tree_sms, "field 'sendStepTreeSms'", Button.class);
		this.sendStepTreeSmsView = smsView;
		smsView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.sendStepTreeSms();
			}
		});

		target.loginCountriesList = Utils.findRequiredViewAsType(source, R.id.login_countries_list, "field 'loginCountriesList'", LinearLayout.class);
		target.loginCountrySelect = Utils.findRequiredViewAsType(source, R.id.login_country_select, "field 'loginCountrySelect'", FrameLayout.class);
		// Bound for its click only: it opens the same picker as the flag icon.
		View selectView = Utils.findRequiredView(source, R.id.login_flag_select, "method 'onSelectCountryClicked'");
		loginFlagSelectView = selectView;
		selectView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onSelectCountryClicked();
			}
		});

		View clearView = Utils.findRequiredView(source, R.id.reg_clear_text_enabled, "method 'regClearTextEnabled'");
		regClearTextEnabledView = clearView;
		clearView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.regClearTextEnabled();
			}
		});
	}

	@Override
	public void unbind() {
		FRegStep3 target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		// Cleared before the fields, so the instance counts as unbound from here on.
		this.target = null;

		target.loginPhoneCode = null;
		target.loginFlagIcon = null;
		target.loginPhoneCodePrefix = null;
		target.sendStepTreeSms = null;
		target.loginCountriesList = null;
		target.loginCountrySelect = null;

		loginFlagIconView.setOnClickListener(null);
		loginFlagIconView = null;
		sendStepTreeSmsView.setOnClickListener(null);
		sendStepTreeSmsView = null;
		loginFlagSelectView.setOnClickListener(null);
		loginFlagSelectView = null;
		regClearTextEnabledView.setOnClickListener(null);
		regClearTextEnabledView = null;
	}
}
