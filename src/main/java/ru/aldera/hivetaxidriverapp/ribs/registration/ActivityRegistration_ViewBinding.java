/*
 * Binds the registration screen's progress frame and title to an ActivityRegistration and sends
 * clicks on the toolbar back button to its onBackPressed. As a result, the toolbar arrow and the
 * system back key follow the same step logic. unbind clears both fields and the listener, and
 * throws if called a second time.
 */
package ru.aldera.hivetaxidriverapp.ribs.registration;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import by.bertel.berteldriver.R;

public final class ActivityRegistration_ViewBinding implements Unbinder {
  private ActivityRegistration target;

  /**
   * Kept only so unbind can detach the listener, because the back view is not stored on the
   * target.
   */
  private View backButtonView;

  @UiThread
  public ActivityRegistration_ViewBinding(final ActivityRegistration target, View source) {
    this.target = target;

    View view;
    target.vProgressBar = Utils.findRequiredViewAsType(source, R.id.reg_progressbar, "field 'vProgressBar'", FrameLayout.class);
    target.vTitle = Utils.findRequiredViewAsType(source, R.id.reg_title, "field 'vTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.reg_toolbar_back, "method 'onBackPressed'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPressed();
      }
    });
  }

  @Override
  public void unbind() {
    ActivityRegistration target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vProgressBar = null;
    target.vTitle = null;

    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
