/*
 * Assigns the stands screen's list and toolbar fields from an inflated layout by id; unbind then
 * drops the reference to the screen.
 */
package ru.aldera.hivetaxidriverapp.ribs.stands;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import by.bertel.berteldriver.R;

import ru.aldera.hivetaxidriverapp.common.views.Toolbar;

/**
 * Binds the stands list and the toolbar.
 */
public final class StandsView_ViewBinding implements Unbinder {
  private StandsView target;

  @UiThread
  public StandsView_ViewBinding(StandsView target, View source) {
    this.target = target;

    // A missing id or a view of another type throws here, so both fields are set once construction
    // returns.
    target.standsRecycler = Utils.findRequiredViewAsType(source, R.id.rv_fragment_select_stand, "field 'standsRecycler'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_fragment_select_stand, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    target = null;
  }
}
