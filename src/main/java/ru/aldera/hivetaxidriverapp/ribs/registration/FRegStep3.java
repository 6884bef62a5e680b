/*
 * Collects the driver's phone number, with a country picker, as the third registration step, and
 * then submits the whole registration. It builds the request from data that earlier steps left in
 * the activity's state.regInfo. The country code starts as "ru", and onCreateView replaces it with
 * the repository's first country. updateCountryUi, called from onActivityCreated and after each
 * pick, refreshes the flag, the prefix and the input mask. A text watcher re-runs
 * validatePhoneNumber on every edit to enable or disable the send button. A successful response
 * stores the registration id in activity state and opens step 4, which relies on that id and on
 * phoneInfo.
 */
package ru.aldera.hivetaxidriverapp.ribs.registration;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import by.bertel.berteldriver.R;

import java.util.List;

import editdialog.EditorActionListener;

import countries.ChatValidator;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.common.views.ActionClickListener;
import ru.aldera.hivetaxidriverapp.common.views.MaskTextWatcher;
import ru.aldera.hivetaxidriverapp.data.network.rest.hive.HRError;
import app.factories.AppComponent;
import models.ChatInfo;
import models.RegResponse;
import requests.DriverInfo;
import requests.RegistrationRequest;
import app.network.call.NetworkCall;
import app.network.call.ResponseCallback;
import retrofit2.Response;
import utils.KeyboardUtils;

/**
 * Its view fields are filled by the generated FRegStep3_ViewBinding when ButterKnife.bind runs in
 * onCreateView, so they are null before that call.
 */
public final class FRegStep3 extends RegistrationFragment {
    @BindView(R.id.login_phone_code)
    EditText loginPhoneCode;

    @BindView(R.id.login_flag_icon)
    ImageView loginFlagIcon;

    @BindView(R.id.login_phone_code_prefix)
    TextView loginPhoneCodePrefix;

    @BindView(R.id.send_step_tree_sms)
    Button sendStepTreeSms;

    @BindView(R.id.login_countries_list)
    LinearLayout loginCountriesList;

    @BindView(R.id.login_country_select)
    FrameLayout loginCountrySelect;

    /**
     * Kept so that updateCountryUi can detach the previous mask before attaching a new one;
     * otherwise two masks would both reformat the same text.
     */
    private MaskTextWatcher phoneMaskWatcher;
    /**
     * Key passed to every ChatValidator lookup (flag, phone code, mask, country name).
     */
    private String countryCode = "ru";

    /**
     * Static handler that takes the fragment explicitly. It sends only on the IME "send" action
     * and returns false, so the editor action is not reported as consumed.
     */
    public static boolean onEditorAction(FRegStep3 self, TextView view, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            self.sendStepTreeSms();
        }
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_reg_step_3, container, false);

        ButterKnife.bind(this, view);

        // Peek default country
        List<ChatInfo> countries = ((AppComponent) App.instance.getAppComponent()).getRepositories().getCountries();
        // Uses the first repository country only when the list is non-empty and that entry and its
        // name are non-null; otherwise countryCode stays "ru".
        if (countries != null && !countries.isEmpty()) {
            ChatInfo country = countries.get(0);
            if (country != null && country.name != null) {
                countryCode = country.name;
            }
        }

        loginPhoneCode.setOnEditorActionListener(new EditorActionListener(this));

        // Re-validates after every change, so the send button's enabled state and colour follow
        // what is typed.
        loginPhoneCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                validatePhoneNumber(s.toString());
            }
        });

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView has bound the views and chosen countryCode, so the UI shows the
        // default country's flag, prefix and mask.
        updateCountryUi();
    }

    private ActivityRegistration getRegistrationActivity() {
        return (ActivityRegistration) getActivity();
    }

    /**
     * A null flag resource hides the icon, and a null prefix leaves the previous prefix text in
     * place. A null mask keeps whatever mask watcher is already attached.
     */
    private void updateCountryUi() {
        if (countryCode != null) {
            // Flag icon
            Integer res = ChatValidator.getFlagRes(countryCode);
            if (res != null) {
                loginFlagIcon.setImageResource(res);
                loginFlagIcon.setVisibility(View.VISIBLE);
            } else {
                loginFlagIcon.setVisibility(View.GONE);
            }
            // PhoneCode text
            String prefix = ChatValidator.getPhoneCode(countryCode);
            if (prefix != null) loginPhoneCodePrefix.setText(prefix);
            // Mask phone watcher
            String mask = ChatValidator.getPhoneMask(countryCode);
            if (mask != null) {
                if (phoneMaskWatcher != null) {
                    loginPhoneCode.removeTextChangedListener(phoneMaskWatcher);
                }
                phoneMaskWatcher = new MaskTextWatcher(mask);
                loginPhoneCode.addTextChangedListener(phoneMaskWatcher);
            }
        }
        // Puts the cursor at the end, so typing continues after any existing, possibly
        // reformatted, text.
        loginPhoneCode.setSelection(loginPhoneCode.getText().length());
    }

    @OnClick({R.id.login_flag_icon, R.id.login_flag_select})
    void onSelectCountryClicked() {
        // Shows the picker overlay and rebuilds it from scratch on each open, so repeated opens do
        // not add duplicate rows. If the repository returns null, the overlay stays visible but
        // empty.
        loginCountrySelect.setVisibility(View.VISIBLE);
        loginCountriesList.removeAllViews();

        List<ChatInfo> countries = ((AppComponent) App.instance.getAppComponent()).getRepositories().getCountries();
        if (countries == null) return;

        int i = 0;
        for (ChatInfo country : countries) {
            // Inflated with the list as parent for layout params but not attached, because addView
            // below adds it.
            LinearLayout layoutCompat = (LinearLayout) LayoutInflater.from(loginCountriesList.getContext()).inflate(R.layout.i_login_country, loginCountriesList, false);
            ActivityLogin.CountryViewHolder holder = new ActivityLogin.CountryViewHolder(layoutCompat);
            String iso = country.name;
            Integer res = ChatValidator.getFlagRes(iso);
            if (res != null) holder.iLoginCountryFlag.setImageResource(res);
            holder.iLoginCountryName.setText(ChatValidator.getCountryName(iso));
            holder.iLoginCountryPrefix.setText(ChatValidator.getPhoneCode(iso));

            // Only the last row hides its divider; for example, with 3 countries the row with i ==
            // 2.
            if (i == countries.size() - 1) holder.iLoginCountryDivider.setVisibility(View.GONE);
            loginCountriesList.addView(layoutCompat);
            layoutCompat.setOnClickListener(new ActionClickListener(this, iso));
            i++;
        }
    }

    /**
     * Applies a chosen country: it stores the code, reapplies flag, prefix and mask, and closes
     * the overlay. Text already typed is kept.
     */
    public static void selectCountry(FRegStep3 self, String iso, View view) {
        self.countryCode = iso;
        self.updateCountryUi();
        self.loginCountrySelect.setVisibility(View.GONE);
    }

    /**
     * Sets the button state and returns the same verdict; a null text always disables. The trimmed
     * text must be at least the mask length minus 11 characters. For example, a 15-character mask
     * needs at least 4 characters, while with no mask the threshold is -11 and even empty text
     * passes.
     */
    private boolean validatePhoneNumber(@Nullable String text) {
        if (text == null) {
            sendStepTreeSms.setEnabled(false);
            sendStepTreeSms.setBackgroundResource(R.color.bg_disabled_night);

            return false;
        }
        text = text.trim();

        // Проверка по длине относительно маски номера

        String maskTemplate = ChatValidator.getPhoneMask(countryCode);
        int mask = maskTemplate != null
                ? maskTemplate.length()
                : 0;
        if (text.length() < mask - 11) {
            sendStepTreeSms.setEnabled(false);
            sendStepTreeSms.setBackgroundResource(R.color.bg_disabled_night);

            return false;
        }
        sendStepTreeSms.setEnabled(true);
        sendStepTreeSms.setBackgroundResource(R.color.text_comment);

        return true;
    }

    @OnClick(R.id.reg_clear_text_enabled)
    void regClearTextEnabled() {
        loginPhoneCode.setText("");
    }

    @OnClick(R.id.send_step_tree_sms)
    void sendStepTreeSms() {
        Editable text = loginPhoneCode.getText();

        if (!validatePhoneNumber(text.toString())) {
            showMessage(getResources().getString(R.string.error_phone_num));
            return;
        }
        showProgress();
        // Display form of the number, prefix plus a space plus the masked text, which step 4 shows
        // to the user.
        getRegistrationActivity().state.regInfo.phoneInfo = ChatValidator.getPhoneCode(countryCode) + " " + text.toString();
        // удаляем все символы кроме цифр
        String phone = ChatValidator.getPhoneCode(countryCode) + text.toString().replaceAll("\\D", "");
        String lastName, firstName, middleName, date, email, experienceYears;
        RegInfo value1 = getRegistrationActivity().state.regInfo;

        lastName = value1.lastName;
        firstName = value1.firstName;
        middleName = value1.middleName;
        date = value1.birthDate;
        email = value1.email;
        experienceYears = value1.experience;
        // Expects day.month.year; the dot is escaped in a character class because split takes a
        // regex.
        String[] split = date.split("[.]");
        // проверка даты
        if (split.length != 3) {
            hideProgress();
            Toast.makeText(requireContext(), R.string.date_time_error, Toast.LENGTH_LONG).show();
            return;
        }
        // Reorders to an ISO-style timestamp; for example, 05.03.1990 becomes
        // 1990-03-05T00:00:00-00:00.
        String birthDate = split[2] + "-" + split[1] + "-" + split[0] + "T00:00:00-00:00";

        int brandId = value1.carBrand.id;
        int modelId = value1.carModel.id;
        int colorId = value1.carColor.id;
        // Strips hyphens and spaces, and the value is uppercased below; for example, "a 123-bc" is
        // sent as A123BC.
        String car_number = value1.carNumber.replace("-", "").replace(" ", "");
        int exp = Integer.parseInt(experienceYears);
        DriverInfo info = new DriverInfo(brandId, modelId, colorId, 0, car_number.toUpperCase(), getRegistrationActivity().state.details.value, exp);
        ResponseCallback<RegResponse> responseCallback = new ResponseCallback<RegResponse>() {
            @Override
            public void onResponse(NetworkCall<RegResponse> call, Response<RegResponse> response) {
                // Responses that arrive after the fragment is no longer visible are ignored, so no
                // UI or activity call is made on a detached screen.
                if (!isVisible()) return;
                hideProgress();
                RegResponse body = response.body();
                if (body == null) {
                    showMessage(R.string.central_server_access_error);
                    return;
                }
                HRError error = body.error;
                if (error != null)
                    showMessage(error.message);
                else {
                    // This id is what step 4 sends with the confirmation code and the resend
                    // requests.
                    getRegistrationActivity().state.registrationId = body.result.id;
                    getRegistrationActivity().showStep4();
                }
            }

            @Override
            public void onFailure(NetworkCall<RegResponse> call, Throwable throwable) {
                if (!isVisible()) return;
                hideProgress();
                showMessage(R.string.central_server_access_error);
            }
        };

        // пустое отчество отправляется как null
        String masMiddleName = "".equals(middleName) ? null : middleName;

        RegistrationRequest request = new RegistrationRequest(
                lastName,
                firstName,
                masMiddleName,
                0,
                birthDate,
                phone,
                info,
                email,
                App.instance.clientId,
                null);
        ((AppComponent) App.instance.getAppComponent()).getNetworkComponent().getHiveApi()
                .initRegDriverInfo(request)
                .enqueue(responseCallback);
    }

    @Override
    public void onDestroyView() {
        // Hides the keyboard while loginPhoneCode is still bound, before super tears down the
        // view.
        KeyboardUtils.hide(loginPhoneCode);
        super.onDestroyView();
    }
}
