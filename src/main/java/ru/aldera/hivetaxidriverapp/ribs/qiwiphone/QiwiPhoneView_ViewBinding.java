/*
 * Binds a QiwiPhoneView to its layout: the toolbar and the phone spinner are looked up in the
 * given source view and stored in the view's fields. Taps on the select button and on the tutorial
 * link are routed to onClickButtonSelectPhone and onShowTutorial.
 */
package ru.aldera.hivetaxidriverapp.ribs.qiwiphone;

import android.view.View;
import android.widget.Spinner;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import by.bertel.berteldriver.R;

import ru.aldera.hivetaxidriverapp.common.views.Toolbar;

/**
 * Binds the toolbar and the wallet phone list, and the select and how-to clicks.
 */
public final class QiwiPhoneView_ViewBinding implements Unbinder {
  private QiwiPhoneView target;

  @UiThread
  public QiwiPhoneView_ViewBinding(final QiwiPhoneView target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.qiwi_toolbar, "field 'toolbar'", Toolbar.class);
    // A missing or wrongly typed view for any of these ids makes the constructor throw, naming the
    // field or method in the message.
    target.spinner = Utils.findRequiredViewAsType(source, R.id.select_phone_spinner, "field 'spinner'", Spinner.class);
    Utils.findRequiredView(source, R.id.select_phone_button, "method 'onClickButtonSelectPhone'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButtonSelectPhone();
      }
    });
    // Each button gets its own debouncing listener, so a quick double tap on one of them produces
    // a single call.
    Utils.findRequiredView(source, R.id.pay_qiwi_howtutorial, "method 'onShowTutorial'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShowTutorial();
      }
    });
  }

  @Override
  public void unbind() {
    // Only the stored reference is cleared; the view fields assigned above keep their values.
    target = null;
  }
}
