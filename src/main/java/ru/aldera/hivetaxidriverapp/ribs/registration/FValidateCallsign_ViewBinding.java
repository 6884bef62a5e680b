/*
 * Connects FValidateCallsign to its layout: four fields are looked up by id and type, and the send
 * button gets a debouncing listener that calls sendFvPin. unbind may run only once; it nulls the
 * fields and detaches the button listener, and throws if called again.
 */
package ru.aldera.hivetaxidriverapp.ribs.registration;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import by.bertel.berteldriver.R;

public final class FValidateCallsign_ViewBinding implements Unbinder {
    private FValidateCallsign target;
    private View sendFvPinView;

    @UiThread
    public FValidateCallsign_ViewBinding(final FValidateCallsign callsignValidation, View source) {
        target = callsignValidation;

        callsignValidation.callsignValue = Utils.findRequiredViewAsType(source, R.id.callsign_value, "field 'callsignValue'", EditText.class);
        callsignValidation.brandAndModel = Utils.findRequiredViewAsType(source, R.id.fvc_brand_name_and_model_name, "field 'brandAndModel'", TextView.class);
        callsignValidation.colorNameCar = Utils.findRequiredViewAsType(source, R.id.fvc_color_name, "field 'colorNameCar'", TextView.class);
        callsignValidation.regnumValue = Utils.findRequiredViewAsType(source, R.id.fvc_regnum_value, "field 'regnumValue'", TextView.class);

        // The button is not stored in any fragment field, only here, so that its listener can be
        // removed in unbind.
        View view = Utils.findRequiredView(source, R.id.send_fv_pin, "method 'sendFvPin'");
        sendFvPinView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                callsignValidation.sendFvPin();
            }
        });
    }

    @Override
    public void unbind() {
        FValidateCallsign callsignValidation = target;
        // target doubles as the bound flag; the fields are cleared through the local copy taken
        // above.
        if (this.target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        callsignValidation.callsignValue = null;
        callsignValidation.brandAndModel = null;
        callsignValidation.colorNameCar = null;
        callsignValidation.regnumValue = null;

        this.sendFvPinView.setOnClickListener(null);
        this.sendFvPinView = null;
    }
}
