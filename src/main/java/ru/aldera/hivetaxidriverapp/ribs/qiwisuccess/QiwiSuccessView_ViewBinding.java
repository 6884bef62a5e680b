/*
 * Binds a QiwiSuccessView to its layout: the sum text, the phone text and the toolbar are looked
 * up in the given source view. A tap on the continue button is routed to onFinishClick.
 */
package ru.aldera.hivetaxidriverapp.ribs.qiwisuccess;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import by.bertel.berteldriver.R;

import ru.aldera.hivetaxidriverapp.common.views.Toolbar;

/**
 * Binds the sum, phone and toolbar, and the continue click.
 */
public final class QiwiSuccessView_ViewBinding implements Unbinder {
  private QiwiSuccessView target;

  @UiThread
  public QiwiSuccessView_ViewBinding(final QiwiSuccessView target, View source) {
    this.target = target;

    // The view's text fields are filled in by the view itself; here they are only located. The
    // constructor throws if an id is absent or has another type.
    target.textViewSumma = Utils.findRequiredViewAsType(source, R.id.f_fpfinish_money_text_summa, "field 'textViewSumma'", TextView.class);
    target.textViewPhone = Utils.findRequiredViewAsType(source, R.id.f_fpfinish_money_text_phone, "field 'textViewPhone'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.qiwi_toolbar, "field 'toolbar'", Toolbar.class);
    // Debounced, so a quick double tap on continue calls onFinishClick once.
    Utils.findRequiredView(source, R.id.b_fpfinish_money_continiue, "method 'onFinishClick'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFinishClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Clears the stored target only; the fields set in the constructor are left as they are.
    target = null;
  }
}
