/*
 * Binds a QiwiBillView to its layout: the toolbar and the amount field are looked up in the given
 * source view and stored in the view's fields. A tap on the send button is routed to the view's
 * onClickSend.
 */
package ru.aldera.hivetaxidriverapp.ribs.qiwibill;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import by.bertel.berteldriver.R;

import ru.aldera.hivetaxidriverapp.common.views.Toolbar;

/**
 * Binds the toolbar and the amount field, and the send click.
 */
public final class QiwiBillView_ViewBinding implements Unbinder {
  private QiwiBillView target;

  @UiThread
  public QiwiBillView_ViewBinding(final QiwiBillView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view has another type;
    // the quoted text names the field in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.qiwi_toolbar, "field 'toolbar'", Toolbar.class);
    target.amountEditCost = Utils.findRequiredViewAsType(source, R.id.amount_edit_cost, "field 'amountEditCost'", EditText.class);
    // The debouncing listener ignores further taps that arrive right after one it handled, so a
    // quick double tap calls onClickSend once.
    Utils.findRequiredView(source, R.id.amount_buttonOne, "method 'onClickSend'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSend();
      }
    });
  }

  @Override
  public void unbind() {
    // Only the stored reference is dropped; the fields already set on the view are not reset here.
    target = null;
  }
}
