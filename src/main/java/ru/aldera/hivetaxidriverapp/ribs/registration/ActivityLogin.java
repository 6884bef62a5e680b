/*
 * Runs a two-stage phone login screen, and the field phone decides which stage is shown. While
 * phone is null, the field takes the phone number, masked for the chosen country. Once a code
 * request succeeds, the field takes a four-digit code, and the resend and call buttons are locked
 * by a 30-second timer. The countries are fetched first; openNextScreen then shows the form. A
 * successful login stores the credentials, starts ActivityStart and closes this screen. Every
 * network answer is dropped if the activity is already finishing or destroyed.
 */
package ru.aldera.hivetaxidriverapp.ribs.registration;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import by.bertel.berteldriver.R;

import app.factories.AppComponent;
import app.network.call.NetworkCall;
import app.network.call.ResponseCallback;

import countries.ChatValidator;

import java.util.List;

import models.ChatInfo;
import models.CodeResponse;

import retrofit2.Response;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.common.views.ActionClickListener;
import ru.aldera.hivetaxidriverapp.common.views.MaskTextWatcher;
import ru.aldera.hivetaxidriverapp.data.network.rest.hive.HRApi;
import ru.aldera.hivetaxidriverapp.data.network.rest.hive.HRDirectLoginResult;
import ru.aldera.hivetaxidriverapp.ribs.start.ActivityStart;

/**
 * Phone login: the country list is loaded first; the phone number gets a code by SMS (or a call), the code logs the
 * driver in and the stored credentials send the app back to the launcher. "Registration" opens ActivityRegistration.
 */
public final class ActivityLogin extends AppCompatActivity {

    public static final int LOGIN_INDEX = 0;

    @BindView(R.id.login_flag_icon) ImageView loginFlagIcon;
    @BindView(R.id.login_flag_select) ImageView loginFlagSelect;
    @BindView(R.id.login_phone_code_prefix) TextView loginPhoneCodePrefix;
    @BindView(R.id.login_phone_code) EditText loginPhoneCode;
    @BindView(R.id.login_phone_place) LinearLayout loginPhonePlace;
    @BindView(R.id.login_notification_text) TextView loginNotificationText;
    @BindView(R.id.login_resendsms) ImageView loginResendSms;
    @BindView(R.id.login_counter) TextView loginCounter;
    @BindView(R.id.login_resendsms_clicker) LinearLayout loginResendsmsClicker;
    @BindView(R.id.login_requestcall) ImageView loginRequestcall;
    @BindView(R.id.login_requestcall_clicker) LinearLayout loginRequestcallClicker;
    @BindView(R.id.login_counter_place) LinearLayout loginCounterPlace;
    @BindView(R.id.login_enter_regcode_button) TextView loginEnterRegcodeButton;
    @BindView(R.id.login_main_button) TextView loginMainButton;
    @BindView(R.id.login_progressbar) FrameLayout loginProgressbar;
    @BindView(R.id.login_layout) LinearLayout loginLayout;
    @BindView(R.id.login_countries_list) LinearLayout loginCountriesList;
    @BindView(R.id.login_country_select) FrameLayout loginCountrySelect;

    /**
     * Read once when the activity object is created; it gives access to the API provider, the
     * repositories and the settings store.
     */
    private final AppComponent component = (AppComponent) App.instance.getAppComponent();
    private Unbinder unbinder;
    private MaskTextWatcher maskWatcher;
    private CountDownTimer counter;
    /**
     * Stays at this default only when there is no saved state and the country list is null or
     * empty.
     */
    private String countryCode = "ru";
    /** The phone the code was sent to; null while the phone is entered. */
    private String phone;

    /** The current local server's API: after a failed login the next server of the list is asked. */
    private HRApi hiveApi() {
        // Asked for anew on each call instead of being kept in a field, so every request goes to
        // whichever API the provider holds at that moment.
        return component.getApiProvider().getHiveApi();
    }

    /** A row of the country list (i_login_country). */
    public static final class CountryViewHolder {
        public final ImageView iLoginCountryFlag;
        public final TextView iLoginCountryName, iLoginCountryPrefix;
        public final View iLoginCountryDivider;

        public CountryViewHolder(View view) {
            iLoginCountryFlag = view.findViewById(R.id.i_login_country_flag);
            iLoginCountryName = view.findViewById(R.id.i_login_country_name);
            iLoginCountryPrefix = view.findViewById(R.id.i_login_country_prefix);
            iLoginCountryDivider = view.findViewById(R.id.i_login_country_divider);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_login);
        unbinder = ButterKnife.bind(this);
        // The saved state goes with the callback, so the country restored on rotation can be
        // applied once the list has arrived.
        hiveApi().getCountries().enqueue(new CountriesLoadCallback(this, savedInstanceState));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same "country" key that openNextScreen reads back.
        outState.putString("country", countryCode);
    }

    @Override
    protected void onDestroy() {
        // Stops a running resend timer, so it does not tick onto views that are about to be
        // unbound.
        if (counter != null) counter.cancel();
        unbinder.unbind();
        super.onDestroy();
    }

    /** The countries are stored: the phone entry is shown, with the first country (or the saved one). */
    void openNextScreen(Bundle savedState) {
        List<ChatInfo> countries = component.getRepositories().getCountries();
        // A saved country wins over the list; without saved state, the first country of the list
        // is chosen.
        if (savedState != null)
            countryCode = savedState.getString("country", countryCode);
        else if (countries != null && !countries.isEmpty())
            countryCode = countries.get(0).name;
        loginProgressbar.setVisibility(View.GONE);
        loginLayout.setVisibility(View.VISIBLE);
        // Always opens in the phone stage with an empty field.
        applyUrl("", false);
    }

    /** Puts text into the field: the phone (codeStep false, masked by the country) or the SMS code. */
    void applyUrl(String text, boolean codeStep) {
        // Leaving the code stage forgets the phone, which sends the main button back to its phone
        // branch.
        if (!codeStep) phone = null;
        // The old mask watcher is removed before any change, so it cannot reformat the new text or
        // stack with the new mask.
        if (maskWatcher != null) loginPhoneCode.removeTextChangedListener(maskWatcher);
        // The code stage uses a four-character mask, matching the length check in
        // onMainButtonClicked. A country with no phone mask gets no watcher, and its input is left
        // as typed.
        String mask = codeStep ? "####" : ChatValidator.getPhoneMask(countryCode);
        maskWatcher = mask == null ? null : new MaskTextWatcher(mask);
        // The text is set before the new watcher is attached, so it goes in as given.
        loginPhoneCode.setText(text);
        if (maskWatcher != null) loginPhoneCode.addTextChangedListener(maskWatcher);
        loginPhoneCode.setHint(codeStep ? R.string.login_code_hint : R.string.login_phone_hint);
        Integer flag = ChatValidator.getFlagRes(countryCode);
        if (flag != null) loginFlagIcon.setImageResource(flag);
        loginPhoneCodePrefix.setText(codeStep ? "" : ChatValidator.getPhoneCode(countryCode));
        // In the code stage, phone has already been set by requestCode, so the message shows the
        // number the code went to.
        loginNotificationText.setText(codeStep ? getString(R.string.login_code_sent, phone) : "");
        loginCounterPlace.setVisibility(codeStep ? View.VISIBLE : View.GONE);
        loginMainButton.setText(codeStep ? R.string.login_enter : R.string.login_get_code);
    }

    @OnClick({R.id.login_flag_icon, R.id.login_flag_select})
    void onSelectCountryClicked() {
        // The country can only be changed in the phone stage.
        if (phone != null) return;
        loginCountrySelect.setVisibility(View.VISIBLE);
        // The rows are rebuilt on each opening, so earlier rows are cleared first to avoid
        // duplicates.
        loginCountriesList.removeAllViews();
        List<ChatInfo> countries = component.getRepositories().getCountries();
        if (countries == null) return;
        for (int i = 0; i < countries.size(); i++) {
            String iso = countries.get(i).name;
            View row = LayoutInflater.from(this).inflate(R.layout.i_login_country, loginCountriesList, false);
            CountryViewHolder holder = new CountryViewHolder(row);
            Integer res = ChatValidator.getFlagRes(iso);
            if (res != null) holder.iLoginCountryFlag.setImageResource(res);
            holder.iLoginCountryName.setText(ChatValidator.getCountryName(iso));
            holder.iLoginCountryPrefix.setText(ChatValidator.getPhoneCode(iso));
            // The last row hides its divider; with three countries, only the row at index 2 does.
            if (i == countries.size() - 1) holder.iLoginCountryDivider.setVisibility(View.GONE);
            row.setOnClickListener(new ActionClickListener(this, iso));
            loginCountriesList.addView(row);
        }
    }

    public void selectCountry(String iso, View view) {
        // Switching country restarts the phone stage with an empty field, since the mask and the
        // prefix change with it.
        countryCode = iso;
        loginCountrySelect.setVisibility(View.GONE);
        applyUrl("", false);
    }

    @OnClick(R.id.login_country_select)
    void onLoginCountrySelectClicked() {
        // Tapping the overlay outside a row closes it and keeps the current country.
        loginCountrySelect.setVisibility(View.GONE);
    }

    @OnClick(R.id.login_phone_code)
    void onLoginHintClicked() {
        // Puts the cursor at the end, after any characters the mask has inserted.
        loginPhoneCode.setSelection(loginPhoneCode.length());
    }

    @OnClick(R.id.login_main_button)
    void onMainButtonClicked() {
        String text = loginPhoneCode.getText().toString();
        if (phone == null) {
            // The number is the country's phone code followed by the digits of the field. For
            // example, masked text "912-34" becomes the code plus "91234", with every non-digit
            // removed.
            String number = ChatValidator.getPhoneCode(countryCode) + text.replaceAll("\\D", "");
            String mask = ChatValidator.getPhoneMask(countryCode);
            // The masked text must fill the whole mask, so its length must equal the mask's
            // length. With no mask, any length passes, including an empty field.
            if (mask != null && text.length() != mask.length()) {
                Toast.makeText(this, R.string.error_phone_num, Toast.LENGTH_LONG).show();
                return;
            }
            requestCode(number, null);
        } else if (text.length() != 4) {
            Toast.makeText(this, R.string.error_code, Toast.LENGTH_LONG).show();
        } else {
            loginProgressbar.setVisibility(View.VISIBLE);
            // The button stays disabled until resetLoginState runs for this request's answer.
            loginMainButton.setEnabled(false);
            hiveApi().initDirectLogin(phone, text).enqueue(new DirectLoginCallback(this));
        }
    }

    @OnClick(R.id.login_resendsms_clicker)
    void onSendSmsClicked() {
        // Resending only works in the code stage and goes to the number already stored; a null
        // type means SMS.
        if (phone != null) requestCode(phone, null);
    }

    @OnClick(R.id.login_requestcall_clicker)
    void onRequestCallClicked() {
        if (phone != null) requestCode(phone, "voice");
    }

    @OnClick(R.id.login_enter_regcode_button)
    void onRegCodeClicked() {
        startActivity(new Intent(this, ActivityRegistration.class));
    }

    /** Asks for the login code by SMS (type null) or by a call ("voice"); resending waits 30 s. */
    private void requestCode(String number, String type) {
        loginProgressbar.setVisibility(View.VISIBLE);
        hiveApi().initLoginCode(number, type).enqueue(new ResponseCallback<CodeResponse>() {
            @Override
            public void onResponse(NetworkCall<CodeResponse> call, Response<CodeResponse> response) {
                // The answer may arrive after the screen has closed; then nothing is touched.
                if (isFinishing() || isDestroyed()) return;
                // The progress overlay is hidden and the button re-enabled before the body is
                // checked, so an error also unlocks the form.
                resetLoginState(ActivityLogin.this);
                CodeResponse body = response.body();
                if (body == null || body.error != null) {
                    Toast.makeText(ActivityLogin.this, body == null ? getString(R.string.central_server_access_error) : body.error.message, Toast.LENGTH_LONG).show();
                    return;
                }
                // Only the first successful request switches to the code stage. A resend keeps the
                // stage and whatever code has been typed so far.
                if (phone == null) {
                    phone = number;
                    applyUrl("", true);
                }
                // Each successful request, first or resend, restarts the 30-second lock.
                startCounter();
            }

            @Override
            public void onFailure(NetworkCall<CodeResponse> call, Throwable t) {
                // The error is printed before the lifecycle check, so it is logged even when the
                // screen is gone.
                t.printStackTrace();
                if (isFinishing() || isDestroyed()) return;
                resetLoginState(ActivityLogin.this);
                Toast.makeText(ActivityLogin.this, R.string.central_server_access_error, Toast.LENGTH_LONG).show();
            }
        });
    }

    private void startCounter() {
        // Both resend options stay disabled until the countdown ends.
        loginResendsmsClicker.setEnabled(false);
        loginRequestcallClicker.setEnabled(false);
        loginCounter.setVisibility(View.VISIBLE);
        // A running timer is cancelled first; otherwise an older timer could re-enable the buttons
        // early.
        if (counter != null) counter.cancel();
        // Ticks every second for 30 s. Integer division rounds the remainder down, so 29 600 ms
        // left shows "29".
        counter = new CountDownTimer(30000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                loginCounter.setText(String.valueOf(millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                loginCounter.setVisibility(View.GONE);
                loginResendsmsClicker.setEnabled(true);
                loginRequestcallClicker.setEnabled(true);
            }
        }.start();
    }

    /**
     * Static and package-visible, so callbacks that hold only the activity can unlock the form.
     */
    static void resetLoginState(ActivityLogin login) {
        login.loginProgressbar.setVisibility(View.GONE);
        login.loginMainButton.setEnabled(true);
    }

    /** The login's answer: the credentials are stored and the launcher goes on to the callsign. */
    static void handleLoginResult(ActivityLogin login, HRDirectLoginResult result) {
        // Nothing is done if the activity is closing, not even storing the credentials.
        if (login.isFinishing() || login.isDestroyed()) return;
        resetLoginState(login);
        // A null result shows the generic server error; an error object shows its own message.
        if (result == null || result.error != null) {
            Toast.makeText(login, result == null ? login.getString(R.string.central_server_access_error) : result.error.message, Toast.LENGTH_LONG).show();
            return;
        }
        // With no error, result.result is used without a null check. The login, password and user
        // id are all stored before the launcher is started.
        login.component.getApiProvider().getSettingsStore().setLogin(result.result.login);
        login.component.getApiProvider().getSettingsStore().setPassword(result.result.password);
        login.component.getApiProvider().getSettingsStore().setUserId(result.result.userId);
        // The launcher is started and then this activity finishes, so Back does not return to the
        // login form.
        ActivityStart.start(login);
        login.finish();
    }
}
