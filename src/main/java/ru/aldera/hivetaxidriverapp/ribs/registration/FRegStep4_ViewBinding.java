/*
 * Binds the views of an inflated FRegStep4 layout into the fragment's fields and wires four
 * clickable views to its handler methods through debouncing listeners. The constructor looks each
 * view up by id and fails at once if one is missing or of the wrong type; the description strings
 * name the field and method for that error. unbind reverses all of it once: it clears the fragment
 * fields, detaches the click listeners and drops its own view references.
 */
package ru.aldera.hivetaxidriverapp.ribs.registration;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import by.bertel.berteldriver.R;

public final class FRegStep4_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields are filled; set to null by unbind, which marks the binding as cleared.
     */
    private FRegStep4 target;

    /**
     * Views that received click listeners, kept so that unbind can detach them.
     */
    private View regErrorSmsView;
    private View regBlockErrorLeftView;
    private View regBlockErrorRightView;
    private View sendStepTreeCodeView;

    @UiThread
    public FRegStep4_ViewBinding(final FRegStep4 regStep, View source) {
        target = regStep;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view is not of the given class,
        // so a layout change shows up here rather than as a later null field.
        regStep.editStepTreeCode = Utils.findRequiredViewAsType(source, R.id.edit_step_tree_code, "field 'editStepTreeCode'", EditText.class);
        regStep.regStepTreePhoneInfo = Utils.findRequiredViewAsType(source, R.id.reg_step_tree_phone_info, "field 'regStepTreePhoneInfo'", TextView.class);
        regStep.loginCounter = Utils.findRequiredViewAsType(source, R.id.reg_login_counter, "field 'loginCounter'", TextView.class);
        regStep.loginResendSms = Utils.findRequiredViewAsType(source, R.id.reg_resent_sms, "field 'loginResendSms'", ImageView.class);

        // Views with a click handler are fetched as a plain View first, so the same reference can
        // be cast into the field and also kept for unbind.
        view = Utils.findRequiredView(source, R.id.reg_error_sms, "field 'regErrorSms' and method 'regErrorSms'");
        regStep.regErrorSms = Utils.castView(view, R.id.reg_error_sms, "field 'regErrorSms'", TextView.class);
        regErrorSmsView = view;
        // DebouncingOnClickListener drops a click that arrives right after another one, so rapid
        // taps do not call the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                regStep.regErrorSms();
            }
        });

        view = Utils.findRequiredView(source, R.id.reg_block_error_left, "field 'regBlockErrorLeft' and method 'regBlockErrorLeft'");
        regStep.regBlockErrorLeft = Utils.castView(view, R.id.reg_block_error_left, "field 'regBlockErrorLeft'", FrameLayout.class);
        regBlockErrorLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                regStep.regBlockErrorLeft();
            }
        });

        // The right error block calls regCall, not a method named after its field.
        view = Utils.findRequiredView(source, R.id.reg_block_error_right, "field 'regBlockErrorRight' and method 'regCall'");
        regStep.regBlockErrorRight = Utils.castView(view, R.id.reg_block_error_right, "field 'regBlockErrorRight'", FrameLayout.class);
        regBlockErrorRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                regStep.regCall();
            }
        });

        regStep.regTextResentSms = Utils.findRequiredViewAsType(source, R.id.reg_text_resent_sms, "field 'regTextResentSms'", TextView.class);

        view = Utils.findRequiredView(source, R.id.send_step_tree_code, "field 'sendStepTreeCode' and method 'sendStepTreeCode'");
        regStep.sendStepTreeCode = Utils.castView(view, R.id.send_step_tree_code, "field 'sendStepTreeCode'", Button.class);
        sendStepTreeCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                regStep.sendStepTreeCode();
            }
        });
    }

    @Override
    public void unbind() {
        FRegStep4 regStep = target;
        // A second unbind throws here instead of failing on the view references already nulled
        // below.
        if (this.target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields releases the views, so the fragment does not keep the old view
        // hierarchy after its view is destroyed.
        regStep.editStepTreeCode = null;
        regStep.regStepTreePhoneInfo = null;
        regStep.loginCounter = null;
        regStep.loginResendSms = null;
        regStep.regErrorSms = null;
        regStep.regBlockErrorLeft = null;
        regStep.regBlockErrorRight = null;
        regStep.regTextResentSms = null;
        regStep.sendStepTreeCode = null;

        // Listeners are removed because each anonymous listener holds the fragment, which would
        // otherwise stay reachable from the view.
        this.regErrorSmsView.setOnClickListener(null);
        this.regErrorSmsView = null;

        this.regBlockErrorLeftView.setOnClickListener(null);
        this.regBlockErrorLeftView = null;

        this.regBlockErrorRightView.setOnClickListener(null);
        this.regBlockErrorRightView = null;

        this.sendStepTreeCodeView.setOnClickListener(null);
        this.sendStepTreeCodeView = null;
    }
}
