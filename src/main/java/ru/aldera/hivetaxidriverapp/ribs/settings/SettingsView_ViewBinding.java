/*
 * Looks up the settings list and toolbar in the given root view and stores them in the view's
 * fields; unbind then detaches the binding from the view.
 */
package ru.aldera.hivetaxidriverapp.ribs.settings;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import by.bertel.berteldriver.R;

import ru.aldera.hivetaxidriverapp.common.views.Toolbar;

/**
 * Binds the settings list and the toolbar.
 */
public final class SettingsView_ViewBinding implements Unbinder {
  private SettingsView target;

  @UiThread
  public SettingsView_ViewBinding(SettingsView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, naming the field, when the id is
    // missing or the view has another class.
    target.optionsRecycler = Utils.findRequiredViewAsType(source, R.id.rv_view_settings, "field 'optionsRecycler'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.fragment_settings_toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    SettingsView target = this.target;
    // A second unbind throws; only the binding's reference is cleared, and the view's fields keep
    // their views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
  }
}
