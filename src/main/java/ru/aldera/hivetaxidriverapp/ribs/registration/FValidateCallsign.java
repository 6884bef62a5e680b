/*
 * Screen where a driver enters a callsign. Once the activity exists, it requests the car for the
 * stored credentials and shows brand, model, colour and a spaced registration number. Submitting
 * the callsign, by button or IME Done, parses it as a long and asks the server for that driver. A
 * match saves the driver id and replaces the pin container with FValidatePin. Both requests build
 * headers from the stored credentials and the current time, show the host's progress frame, and
 * share handleFailure on network failure.
 */
package ru.aldera.hivetaxidriverapp.ribs.registration;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import by.bertel.berteldriver.R;

import app.network.call.NetworkCall;
import app.network.call.ResponseCallback;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.factories.AppComponent;

import java.util.Map;

import editdialog.EditorActionListener;

import org.jetbrains.annotations.NotNull;

import responses.CarInfoResponse;
import responses.FindDriverResponse;

import retrofit2.Response;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.CentralLoginHelper;
import ru.aldera.hivetaxidriverapp.data.network.NetworkHelper;
import ru.aldera.hivetaxidriverapp.data.network.rest.hive.HRApi;
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus;

import app.driver.state.SettingsStore;

import utils.KeyboardUtils;

import countries.ChatValidator;

public final class FValidateCallsign extends BaseRibFragment {
    /**
     * These dependencies are read from the application component when the fragment is constructed,
     * so App.instance must be ready before the fragment is created.
     */
    private final HiveBus bus = ((AppComponent) App.instance.getAppComponent()).getHiveBus();
    private final HRApi hiveApi = ((AppComponent) App.instance.getAppComponent()).getApiProvider().getHiveApi();
    private final CentralLoginHelper centralLoginHelper =
            ((AppComponent) App.instance.getAppComponent()).getApiProvider().getCentralLoginHelper();
    private final SettingsStore credentials = ((AppComponent) App.instance.getAppComponent()).getSettingsStore();

    @BindView(R.id.callsign_value)
    EditText callsignValue;

    @BindView(R.id.fvc_brand_name_and_model_name)
    TextView brandAndModel;

    @BindView(R.id.fvc_color_name)
    TextView colorNameCar;

    @BindView(R.id.fvc_regnum_value)
    TextView regnumValue;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_validate_callsign, container, false);
        ButterKnife.bind(this, view);
        bus.register(this);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        callsignValue.setOnEditorActionListener(new EditorActionListener(this));
        // The car request starts here rather than in onCreateView because it shows the host
        // activity's progress frame.
        loadCarInfo();
    }

    @Override
    public void onDestroyView() {
        KeyboardUtils.hideKeyboard(callsignValue);
        super.onDestroyView();
    }

    @OnClick(R.id.send_fv_pin)
    void sendFvPin() {
        String value = callsignValue.getText().toString();
        // Empty input gets its own message. Anything else that Long.parseLong rejects, such as
        // "12a" or a value above Long.MAX_VALUE, gets the format message from the catch below, and
        // that catch also covers any exception raised while starting the request.
        if ("".equals(value)) {
            getHostActivity().showErrorDialog(getString(R.string.title_value_error), getString(R.string.error_empty_pin));
        } else {
            try {
                loadDriverByCallsign(Long.parseLong(value));
            } catch (Exception e) {
                e.printStackTrace();
                getHostActivity().showErrorDialog(getString(R.string.title_value_error), getString(R.string.f_v_c_error_value_format));
            }
        }
    }

    private void loadCarInfo() {
        // Builds the Date and Authentication header values from the method, the path, the stored
        // login and password and the current time; only those two entries are read below.
        Map<String, String> auth = NetworkHelper.headerAuthorization(
                "GET",
                "/api/driver-app/1.0/car",
                credentials.getLogin(),
                credentials.getPassword(),
                System.currentTimeMillis());

        // The check comes after the headers are built but before the progress frame is shown, so a
        // finishing activity gets neither a spinner nor a request.
        if (getHostActivity().isFinishing())
            return;

        getHostActivity().progressFrame.setVisibility(View.VISIBLE);

        NetworkCall<CarInfoResponse> loadCarInfo = hiveApi.getCarInfo(
                auth.get("Date"),
                auth.get("Authentication"));

        loadCarInfo.enqueue(new ResponseCallback<CarInfoResponse>() {

            @Override
            public void onResponse(@NotNull NetworkCall<CarInfoResponse> call, @NotNull Response<CarInfoResponse> response) {
                // A response that arrives after the fragment is hidden or the activity starts
                // finishing is ignored, and the progress frame is left as it is.
                if (!isVisible())
                    return;

                if (getHostActivity().isFinishing())
                    return;

                getHostActivity().hideProgress();

                CarInfoResponse data = response.body();
                if (data != null && data.error == null)
                    carInfoFill(data.carInfo);
                else {
                    getHostActivity().showErrorDialog(getString(R.string.title_value_error), getString(R.string.error_get_car_value));

                    // Text for the crash report. errorText stays "null" when the body is missing;
                    // otherwise it is the code followed directly by the message, so code 5 and
                    // message "x" give "5x".
                    String errorText = "null";
                    if (data != null && data.error != null)
                        errorText = String.valueOf(data.error.code) + data.error.message;

                    FirebaseCrashlytics.getInstance().recordException(new Throwable(
                            "/api/driver-app/1.0/car error: body is null = " + (data == null) + " error = " + errorText));
                }
            }

            @Override
            public void onFailure(@NotNull NetworkCall<CarInfoResponse> call, @NotNull Throwable t) {
                t.printStackTrace();
                handleFailure(FValidateCallsign.this);
            }
        });
    }

    /**
     * Shared network-failure path for both requests. If the central login helper reports that it
     * invalidated the current local URL, the user sees a toast and nothing is retried. Otherwise
     * the car info request is sent again, even when the failed call was the driver lookup.
     */
    static void handleFailure(final FValidateCallsign callsignValidation) {
        if (!callsignValidation.isVisible() || callsignValidation.getHostActivity().isFinishing())
            return;

        callsignValidation.getHostActivity().hideProgress();
        if (callsignValidation.centralLoginHelper.invalidateCurrentLocalUrl())
            Toast.makeText(callsignValidation.requireContext(), R.string.central_server_access_error, Toast.LENGTH_LONG).show();
        else
            callsignValidation.loadCarInfo();
    }

    private void carInfoFill(CarInfoResponse.CarInfo car) {
        this.brandAndModel.setText(String.format("%s %s", car.brand, car.model));
        this.colorNameCar.setText(car.color);
        this.regnumValue.setTextColor(ContextCompat.getColor(getActivity(), R.color.night_text_white));

        int validatorIndex = ChatValidator.VALIDATOR_INDEX;
        // Example: "AB123C" becomes "AB 123 C". Each char's kind is 1 for a digit and -1
        // otherwise, and a space goes in whenever the product of two consecutive kinds is
        // negative. The first char is put into the builder up front, which is why index 0 appends
        // nothing in the loop, and an empty number gives "".
        char[] chars = car.regNum.toCharArray();
        StringBuilder builder = new StringBuilder(chars.length > 0 ? "" + chars[0] : "");
        // Insert a space wherever digits and non-digits alternate
        int previousKind = -1;
        for (int index = 0; index < chars.length; index++) {
            int kind;
            try {
                // Each char is tested for being a digit by parsing it alone; a letter, space or
                // sign throws and is classed as -1.
                Integer.parseInt("" + chars[index]);
                kind = 1;
            } catch (Exception e) {
                e.printStackTrace();
                kind = -1;
            }
            if (index != 0) {
                if (previousKind * kind < 0)
                    builder.append(" ");
                builder.append(chars[index]);
            }
            previousKind = kind;
        }
        this.regnumValue.setText(builder.toString());
    }

    private void loadDriverByCallsign(long num) {
        if (getHostActivity().isFinishing())
            return;

        getHostActivity().progressFrame.setVisibility(View.VISIBLE);
        Map<String, String> auth = NetworkHelper.headerAuthorization("GET",
                "/api/driver-app/1.0/driver/find-driver",
                credentials.getLogin(),
                credentials.getPassword(),
                System.currentTimeMillis());

        NetworkCall<FindDriverResponse> initFindDriver = hiveApi.initFindDriver(auth.get("Date"), auth.get("Authentication"), num);
        initFindDriver.enqueue(new ResponseCallback<FindDriverResponse>() {
            @Override
            public void onFailure(NetworkCall<FindDriverResponse> call, Throwable t) {
                t.printStackTrace();
                handleFailure(FValidateCallsign.this);
            }

            @Override
            public void onResponse(NetworkCall<FindDriverResponse> call, Response<FindDriverResponse> response) {
                FindDriverResponse data = response.body();
                if (!isVisible())
                    return;
                getHostActivity().hideProgress();

                // A missing body and any error object are both reported as a wrong callsign; the
                // error's code and message are not shown.
                if (data == null || data.error != null) {
                    getHostActivity().showErrorDialog(getString(R.string.title_value_error), getString(R.string.error_callsign_value));
                    return;
                }
                openPinScreen(FValidateCallsign.this, data.data);
            }
        });
    }

    /**
     * Saves the found driver id in the settings store, then replaces the pin container with a new
     * FValidatePin. commitAllowingStateLoss lets the replace go through even after the activity
     * state has been saved, at the cost of the change not being kept on restore.
     */
    static void openPinScreen(final FValidateCallsign callsignValidation, FindDriverResponse.FindDriverData driver) {
        callsignValidation.credentials.saveDriverId(driver.driverId);

        FragmentActivity activity = callsignValidation.getHostActivity();
        FValidatePin pin = new FValidatePin();
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.ap_cont_pin, pin).commitAllowingStateLoss();
    }

    /**
     * Only IME_ACTION_DONE is treated as handled, and it submits the same way the button does. Any
     * other action returns false, so the editor's default handling continues.
     */
    public static boolean handleEditorAction(final FValidateCallsign callsignValidation, TextView textView, int i, KeyEvent keyEvent) {
        boolean didAction = false;
        if (i == EditorInfo.IME_ACTION_DONE) {
            didAction = true;
            callsignValidation.sendFvPin();
        }
        return didAction;
    }
}
