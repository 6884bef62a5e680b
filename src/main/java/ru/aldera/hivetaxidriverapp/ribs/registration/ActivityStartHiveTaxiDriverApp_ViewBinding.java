/*
 * Binds the organisation-code screen's progress frame and code field to an
 * ActivityStartHiveTaxiDriverApp. It sends clicks on the send button to sendCode and clicks on the
 * toolbar back button to closeApp. unbind nulls both fields and detaches both listeners. The
 * activity's network callbacks check those nulled fields to know the screen is gone. A second
 * unbind throws.
 */
package ru.aldera.hivetaxidriverapp.ribs.registration;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import by.bertel.berteldriver.R;

public final class ActivityStartHiveTaxiDriverApp_ViewBinding implements Unbinder {
  private ActivityStartHiveTaxiDriverApp target;

  /**
   * The two kept views exist only so unbind can remove their click listeners.
   */
  private View sendPinView;

  private View backButtonView;

  @UiThread
  public ActivityStartHiveTaxiDriverApp_ViewBinding(final ActivityStartHiveTaxiDriverApp target,
      View source) {
    this.target = target;

    View view;
    target.progressFrame = Utils.findRequiredViewAsType(source, R.id.ap_progress_frame, "field 'progressFrame'", FrameLayout.class);
    target.etOrgCode = Utils.findRequiredViewAsType(source, R.id.pin_value, "field 'etOrgCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.send_pin, "method 'sendCode'");
    sendPinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.reg_toolbar_back, "method 'closeApp'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeApp();
      }
    });
  }

  @Override
  public void unbind() {
    ActivityStartHiveTaxiDriverApp target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling progressFrame is the signal that the activity's pending callbacks use to stop
    // retrying.
    target.progressFrame = null;
    target.etOrgCode = null;

    sendPinView.setOnClickListener(null);
    sendPinView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
