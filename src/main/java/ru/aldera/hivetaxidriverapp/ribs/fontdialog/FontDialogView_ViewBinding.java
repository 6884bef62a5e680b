/*
 * Wires the font size dialog's views to FontDialogView: the preview label, seek bar and value
 * label are looked up by id and assigned, and the save, cancel and background views forward clicks
 * to the matching view methods. The click listeners call the final target captured by the
 * constructor, not the binding's field. unbind throws if called twice and only drops the binding's
 * reference, leaving the view's fields and listeners in place.
 */
package ru.aldera.hivetaxidriverapp.ribs.fontdialog;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import by.bertel.berteldriver.R;

/**
 * Binds the preview label, seek bar and value label, and the save, cancel and background clicks.
 */
public final class FontDialogView_ViewBinding implements Unbinder {
  private FontDialogView target;

  @UiThread
  public FontDialogView_ViewBinding(final FontDialogView target, View source) {
    this.target = target;

    target.label = Utils.findRequiredViewAsType(source, R.id.tv_view_font_label, "field 'label'", AppCompatTextView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.sb_view_font_dialog, "field 'seekBar'", AppCompatSeekBar.class);
    target.valueLabel = Utils.findRequiredViewAsType(source, R.id.tv_view_font_dialog_size_value, "field 'valueLabel'", AppCompatTextView.class);
    // findRequiredView throws if the id is absent from the layout, so each of these three views
    // must exist even though none is kept in a field.
    Utils.findRequiredView(source, R.id.sb_view_font_dialog_btn_save, "method 'onOkClicked'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOkClicked();
      }
    });
    Utils.findRequiredView(source, R.id.sb_view_font_dialog_btn_cancel, "method 'onCancelClicked'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClicked();
      }
    });
    Utils.findRequiredView(source, R.id.view_font_background, "method 'onBackgroundClicked'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackgroundClicked();
      }
    });
  }

  @Override
  public void unbind() {
    FontDialogView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
  }
}
