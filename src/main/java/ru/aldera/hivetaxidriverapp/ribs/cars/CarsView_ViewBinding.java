/*
 * Finds the car list container in the inflated layout and assigns it to the view's field; unbind
 * only drops the binding's own reference, so a second call does nothing.
 */
package ru.aldera.hivetaxidriverapp.ribs.cars;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import by.bertel.berteldriver.R;

/**
 * Binds the car list.
 */
public final class CarsView_ViewBinding implements Unbinder {
  private CarsView target;

  @UiThread
  public CarsView_ViewBinding(CarsView target, View source) {
    this.target = target;

    target.llCarListLayout = Utils.findRequiredViewAsType(source, R.id.ll_cars_list, "field 'llCarListLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    target = null;
  }
}
