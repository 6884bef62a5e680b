/*
 * Binds FValidatePin's pin field by id and type and gives the back button a debouncing click
 * listener that calls onPinBask. unbind is allowed once; it clears the field and removes that
 * listener.
 */
package ru.aldera.hivetaxidriverapp.ribs.registration;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import by.bertel.berteldriver.R;

public final class FValidatePin_ViewBinding implements Unbinder {
    private FValidatePin target;
    /**
     * Back button view, held so that unbind can detach its listener.
     */
    private View validatePinBaskView;

    @UiThread
    public FValidatePin_ViewBinding(final FValidatePin validatePin, View source) {
        target = validatePin;

        validatePin.pinValue = Utils.findRequiredViewAsType(source, R.id.pin_value, "field 'pinValue'", EditText.class);

        View view = Utils.findRequiredView(source, R.id.validate_pin_bask, "method 'onPinBask'");
        validatePinBaskView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                validatePin.onPinBask();
            }
        });
    }

    @Override
    public void unbind() {
        FValidatePin validatePin = target;
        // A second unbind throws, since target is already null after the first call.
        if (this.target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        validatePin.pinValue = null;

        this.validatePinBaskView.setOnClickListener(null);
        this.validatePinBaskView = null;
    }
}
