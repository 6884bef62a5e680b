/*
 * Verifies the 4-digit code for the registration that step 3 created, reading registrationId and
 * phoneInfo from the activity state. A "####" mask and a text watcher keep the confirm button
 * enabled only at exactly four characters. The confirm request goes to initDriverConfirm with a
 * ConfirmCodeCallback. The error link reveals two resend blocks: the left one re-requests the code
 * and is locked by a 30-second countdown, and the right one asks for a "voice" delivery. A single
 * CountDownTimer is reused for the countdown and is cancelled when the view is destroyed.
 */
package ru.aldera.hivetaxidriverapp.ribs.registration;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import by.bertel.berteldriver.R;

import app.driver.state.SettingsStore;

import editdialog.EditorActionListener;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.common.views.MaskTextWatcher;
import ru.aldera.hivetaxidriverapp.data.network.rest.hive.HRApi;
import ru.aldera.hivetaxidriverapp.data.network.rest.hive.HRError;
import app.factories.AppComponent;
import app.network.call.NetworkCall;
import app.network.call.ResponseCallback;
import models.CodeResponse;
import models.ErrorInfo;
import retrofit2.Response;
import utils.KeyboardUtils;

public final class FRegStep4 extends RegistrationFragment {

    @BindView(R.id.edit_step_tree_code)
    EditText editStepTreeCode;

    @BindView(R.id.send_step_tree_code)
    Button sendStepTreeCode;

    @BindView(R.id.reg_text_resent_sms)
    TextView regTextResentSms;

    @BindView(R.id.reg_login_counter)
    TextView loginCounter;

    @BindView(R.id.reg_block_error_left)
    FrameLayout regBlockErrorLeft;

    @BindView(R.id.reg_block_error_right)
    FrameLayout regBlockErrorRight;

    @BindView(R.id.reg_error_sms)
    TextView regErrorSms;

    @BindView(R.id.reg_step_tree_phone_info)
    TextView regStepTreePhoneInfo;

    @BindView(R.id.reg_resent_sms)
    ImageView loginResendSms;

    /**
     * Resolved when the fragment object is constructed, so the app component must already exist at
     * that point.
     */
    private final HRApi hiveApi = ((AppComponent) App.instance.getAppComponent())
            .getNetworkComponent().getHiveApi();

    /**
     * The one countdown instance; startResendTimer restarts it instead of creating another.
     */
    private CountDownTimer cdt;


    private MaskTextWatcher codeMaskWatcher;
    private RegInfo regInfo;
    final SettingsStore appSettings = ((AppComponent) App.instance.getAppComponent()).getSettingsStore();

    public static final int initialValue = 0;

    /**
     * Static IME handler: only the "send" action confirms, and returning false leaves the action
     * unconsumed.
     */
    public static boolean onEditorAction(FRegStep4 self, TextView view, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            self.sendStepTreeCode();
        }
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read in onCreate; requireActivity throws if the fragment is not attached, and the cast
        // assumes the host is ActivityRegistration.
        regInfo = ((ActivityRegistration) requireActivity()).state.regInfo;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_reg_step_4, container, false);

        ButterKnife.bind(this, view);

        editStepTreeCode.setOnEditorActionListener(new EditorActionListener(this));

        editStepTreeCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();

                // Uses the trimmed length, so exactly four non-space characters enable the button.
                if (text.trim().length() != 4) {
                    sendStepTreeCode.setEnabled(false);
                    sendStepTreeCode.setBackgroundResource(R.color.bg_disabled_night);
                    return;
                }

                sendStepTreeCode.setEnabled(true);
                sendStepTreeCode.setBackgroundResource(R.color.text_comment);
            }
        });

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Removes a watcher left from an earlier call so that only one "####" mask formats the
        // field.
        if (codeMaskWatcher != null) {
            editStepTreeCode.removeTextChangedListener(codeMaskWatcher);
        }
        codeMaskWatcher = new MaskTextWatcher("####");
        editStepTreeCode.addTextChangedListener(codeMaskWatcher);

        regStepTreePhoneInfo.setText(regInfo.phoneInfo);
    }

    @OnClick(R.id.send_step_tree_code)
    void sendStepTreeCode() {
        String code;

        if (editStepTreeCode != null && editStepTreeCode.getText() != null
                && editStepTreeCode.getText().toString().length() == 4) {
            showProgress();
            code = editStepTreeCode.getText().toString();
        } else {
            showMessage(getResources().getString(R.string.error_code));
            return;
        }
        String id;

        ActivityRegistration activity = (ActivityRegistration) getActivity();
        if (activity != null) {
            id = activity.state.registrationId;
        } else {
            return;
        }

        // Gets both the fragment and the activity; handling the confirmation result is left to
        // this callback.
        ConfirmCodeCallback responseCallback = new ConfirmCodeCallback(this, activity);

        HRApi hiveApi1 = hiveApi;
        if (hiveApi1 != null) {
            hiveApi1
                    .initDriverConfirm(id, code)
                    .enqueue(responseCallback);
        }
    }

    @Override
    public void onDestroyView() {
        // Cancelling stops onTick and onFinish from touching views that are about to be unbound.
        if (cdt != null) {
            cdt.cancel();
        }
        cdt = null;

        KeyboardUtils.hide(editStepTreeCode);
        super.onDestroyView();
    }

    private void startResendTimer() {
        // An existing timer is cancelled and started again, so each resend restarts the full 30
        // seconds.
        if (cdt != null) {
            cdt.cancel();
            cdt.start();
        } else {
            // 30000 ms total with one tick per 1000 ms.
            cdt = new CountDownTimer(30000, 1000) {
                @SuppressLint("DefaultLocale")
                public void onTick(long millisUntilFinished) {
                    // Splits the seconds into m:ss with a manual zero pad. For example, 25400 ms
                    // gives 0:25 and 9000 ms gives 0:09.
                    int sec = (int) (millisUntilFinished / 1000);

                    int minutes = sec / 60;
                    sec = sec % 60;
                    int d1 = sec / 10;
                    int d2 = sec % 10;
                    loginCounter.setText(String.format("%d:%d%d", minutes, d1, d2));
                }

                // Unlocks resending: it hides the counter, shows the icon, restores the main text
                // colour and makes the left block clickable again.
                public void onFinish() {
                    loginCounter.setVisibility(View.GONE);
                    loginResendSms.setVisibility(View.VISIBLE);
                    regTextResentSms.setTextColor(ContextCompat.getColor(getActivity(), R.color.night_text_main));
                    regBlockErrorLeft.setClickable(true);
                }
            }.start();
        }
    }


    @OnClick(R.id.reg_block_error_left)
    void regBlockErrorLeft() {
        loginCounter.setVisibility(View.VISIBLE);
        loginResendSms.setVisibility(View.GONE);
        regTextResentSms.setTextColor(ContextCompat.getColor(getActivity(), R.color.night_text_secondary));
        regBlockErrorLeft.setClickable(false);

        startResendTimer();

        ResponseCallback<CodeResponse> responseCallback = new ResponseCallback<CodeResponse>() {
            @Override
            public void onResponse(NetworkCall<CodeResponse> call, Response<CodeResponse> response) {
                CodeResponse body = response.body();
                if (!isVisible()) return;

                hideProgress();

                if (body == null) {
                    showMessage(R.string.central_server_access_error);
                    return;
                }

                HRError error = body.error;

                ErrorInfo errorInfo = body.errorInfo;
                // A server error shows its message. Otherwise the text depends on errorInfo:
                // without it the re-request notice appears, and with it the re-request error
                // appears.
                if (error != null) {
                    showMessage(error.message);
                } else if (errorInfo == null) {
                    showMessage(getString(R.string.rerequest));
                } else {
                    showMessage(getString(R.string.rerequest_error));
                }

            }

            @Override
            public void onFailure(NetworkCall<CodeResponse> call, Throwable throwable) {
                throwable.printStackTrace();
                if (!isVisible()) return;

                hideProgress();
                showMessage(R.string.central_server_access_error);
            }
        };

        ActivityRegistration activity = (ActivityRegistration) getActivity();
        if (activity == null) return;
        HRApi hiveApi1 = hiveApi;
        if (hiveApi1 == null) return;
        // A null delivery argument here, compared with "voice" in regCall, is the only difference
        // between the two resend requests.
        hiveApi1.initDriverReSubmit(activity.state.registrationId, null).enqueue(responseCallback);
    }


    @OnClick(R.id.reg_block_error_right)
    void regCall() {
        showProgress();

        ResponseCallback<CodeResponse> responseCallback = new ResponseCallback<CodeResponse>() {
            @Override
            public void onResponse(NetworkCall<CodeResponse> call, Response<CodeResponse> response) {
                CodeResponse body = response.body();
                if (!isVisible()) return;
                hideProgress();
                if (body == null) {
                    showMessage(R.string.central_server_access_error);
                    return;
                }
                HRError error = body.error;
                if (error != null) {
                    showMessage(error.message);
                } else {
                    showMessage(getString(R.string.requested_call_info));
                }
            }

            @Override
            public void onFailure(NetworkCall<CodeResponse> call, Throwable throwable) {
                throwable.printStackTrace();
                if (!isVisible()) return;
                hideProgress();
            }
        };

        ActivityRegistration activity = (ActivityRegistration) getActivity();
        if (activity == null) return;
        HRApi hiveApi1 = hiveApi;
        if (hiveApi1 == null) return;
        hiveApi1.initDriverReSubmit(activity.state.registrationId, "voice").enqueue(responseCallback);
    }

    @OnClick(R.id.reg_error_sms)
    void regErrorSms() {
        regBlockErrorLeft.setClickable(false);
        startResendTimer();
        regErrorSms.setVisibility(View.GONE);
        regBlockErrorRight.setVisibility(View.VISIBLE);
        regBlockErrorLeft.setVisibility(View.VISIBLE);
    }
}
