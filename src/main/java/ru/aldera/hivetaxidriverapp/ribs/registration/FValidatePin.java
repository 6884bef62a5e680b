/*
 * Pin entry step shown after the callsign screen. IME Done checks that the pin has four
 * characters, saves it and starts driving. The result comes back later as a BusFValidatePin event
 * on the app bus. That event either opens the main screen and finishes the host activity, or shows
 * an error, stops driving and clears the field. The fragment is registered on the bus from
 * onViewCreated until onDestroyView, and a forced-update event also leads to the main screen.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import by.bertel.berteldriver.R;

import com.badoo.mobile.util.WeakHandler;
import com.squareup.otto.Subscribe;

import app.factories.AppComponent;

import editdialog.EditorActionListener;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSSessionAuth;
import ru.aldera.hivetaxidriverapp.domain.bus.BusFValidatePin;
import ru.aldera.hivetaxidriverapp.domain.bus.BusForceUpdateApp;
import ru.aldera.hivetaxidriverapp.domain.bus.BusRestartWsSession;
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus;
import ru.aldera.hivetaxidriverapp.ribs.main.MainActivity;

import app.driver.state.SettingsStore;

import utils.KeyboardUtils;

public final class FValidatePin extends BaseRibFragment {

    private final HiveBus bus = ((AppComponent) App.instance.getAppComponent()).getHiveBus();
    private final SettingsStore pinInteractor = ((AppComponent) App.instance.getAppComponent()).getSettingsStore();

    @BindView(R.id.pin_value)
    EditText pinValue;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_validate_pin, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        KeyboardUtils.hideKeyboard(pinValue);
        bus.unregister(this);
        super.onDestroyView();
    }

    @OnClick(R.id.validate_pin_bask)
    void onPinBask() {
        getHostActivity().navigateBack();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bus.register(this);
        pinValue.setOnEditorActionListener(new EditorActionListener(this));
        pinValue.requestFocus();
    }

    @Subscribe
    public void onBusFValidatePin(BusFValidatePin event) {
        // Events that arrive while the fragment is not visible are ignored entirely, including
        // hiding the progress frame.
        if (!isVisible())
            return;
        getHostActivity().hideProgress();

        if (event.error == null)
            displayMainScreen();
        else {
            // Error code -10010 gets the fixed pin message. Other errors show the server's
            // message, and an error without a message shows no dialog but still stops driving and
            // clears the pin.
            if (event.error.code == -10010)
                getHostActivity().showErrorDialog(getString(R.string.title_value_error), getString(R.string.error_pin_value));
            else if (event.error.message != null) {
                getHostActivity().showErrorDialog(getString(R.string.title_value_error), event.error.message);
            }
            App.instance.stopDriving();
            pinValue.setText("");
        }
    }

    @Subscribe
    public void onBusRestartWsSession(BusRestartWsSession event) {
        if (!isVisible())
            return;

        // Sends the socket session auth request again after 5000 ms, but only if this screen is
        // visible when the restart event arrives.
        new WeakHandler().postDelayed(WSSessionAuth::request, 5_000L);
    }

    @Subscribe
    public void onBusNewVersionAvailable(BusForceUpdateApp event) {
        // Unlike the other handlers, this one has no visibility check, so a forced-update event
        // moves to the main screen whenever the fragment is registered.
        displayMainScreen();
    }

    private void displayMainScreen() {
        MainActivity.Companion.start(requireContext(), null);
        getHostActivity().finish();
    }

    public static boolean handleEditorAction(FValidatePin pin, TextView view, int i, KeyEvent keyEvent) {
        boolean didAction = false;
        if (i == EditorInfo.IME_ACTION_DONE) {
            didAction = true;

            // The checks run in order: empty first, then any length other than 4, such as "123" or
            // "12345"; only a four-character value is saved. The characters themselves are not
            // checked here.
            String pinVal = pin.pinValue.getText().toString();
            if ("".equals(pinVal))
                pin.getHostActivity().showErrorDialog(pin.getString(R.string.title_value_error), pin.getString(R.string.error_empty_pin));
            else if (pinVal.length() != 4)
                pin.getHostActivity().showErrorDialog(pin.getString(R.string.title_value_error), pin.getString(R.string.error_lengh_pin));
            else {
                pin.pinInteractor.savePin(pinVal);
                App.instance.startDriving();
            }
        }
        return didAction;
    }

    @Override
    public boolean onBackPressed() {
        getHostActivity().navigateBack();
        return true;
    }
}
