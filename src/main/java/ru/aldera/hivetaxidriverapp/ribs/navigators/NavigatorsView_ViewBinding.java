/*
 * Binds the navigator app list and toolbar of NavigatorsView by id, failing at bind time if either
 * is missing, and on unbind clears both fields; a second unbind throws rather than clearing again.
 */
package ru.aldera.hivetaxidriverapp.ribs.navigators;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import by.bertel.berteldriver.R;

import ru.aldera.hivetaxidriverapp.common.views.Toolbar;

/**
 * Binds the navigator list and the app bar.
 */
public final class NavigatorsView_ViewBinding implements Unbinder {
  private NavigatorsView target;

  @UiThread
  public NavigatorsView_ViewBinding(NavigatorsView target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_view_navigator_apps, "field 'recyclerView'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.tb_view_navigator_apps, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local because the field is nulled before the view's fields are
    // cleared through it.
    NavigatorsView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.recyclerView = null;
    target.toolbar = null;
  }
}
