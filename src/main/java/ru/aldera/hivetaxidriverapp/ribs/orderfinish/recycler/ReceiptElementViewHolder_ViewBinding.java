/*
 * Assigns a receipt row's name and value text views to ReceiptElementViewHolder by id, throwing at
 * bind time if either is missing.
 */
package ru.aldera.hivetaxidriverapp.ribs.orderfinish.recycler;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import by.bertel.berteldriver.R;

/**
 * Binds a receipt line's name and value.
 */
public final class ReceiptElementViewHolder_ViewBinding implements Unbinder {
  private ReceiptElementViewHolder target;

  @UiThread
  public ReceiptElementViewHolder_ViewBinding(ReceiptElementViewHolder target, View source) {
    this.target = target;

    target.owfName = Utils.findRequiredViewAsType(source, R.id.owf_name, "field 'owfName'", TextView.class);
    target.owfNameValue = Utils.findRequiredViewAsType(source, R.id.owf_value, "field 'owfNameValue'", TextView.class);
  }

  @Override
  public void unbind() {
    // unbind only drops the binding's reference, leaving both text fields set on the holder; a
    // second call throws.
    ReceiptElementViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
  }
}
