/*
 * Binds the free ride options screen: the toolbar and option list are assigned to
 * CyroRioOptionsView fields, and the next button calls onNextClick through a debouncing listener.
 * The next button is kept only in the binding, so unbind can remove its listener and release it
 * along with the view's fields; a second unbind throws.
 */
package ru.aldera.hivetaxidriverapp.ribs.freerideoptions;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import by.bertel.berteldriver.R;

import ru.aldera.hivetaxidriverapp.common.views.Toolbar;

public final class CyroRioOptionsView_ViewBinding implements Unbinder {
  private CyroRioOptionsView target;

  private View viewNext;

  @UiThread
  public CyroRioOptionsView_ViewBinding(final CyroRioOptionsView target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_fragment_free_ride_options, "field 'mToolbar'", Toolbar.class);
    target.rvOptions = Utils.findRequiredViewAsType(source, R.id.rv_fragment_free_options_list, "field 'rvOptions'", RecyclerView.class);
    // findRequiredView throws when the layout lacks this id, before any listener is attached.
    viewNext = Utils.findRequiredView(source, R.id.ib_free_ride_options_next, "method 'onNextClick'");
    viewNext.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClick();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local because the field is nulled before the view's fields are
    // cleared through it.
    CyroRioOptionsView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.rvOptions = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
  }
}
