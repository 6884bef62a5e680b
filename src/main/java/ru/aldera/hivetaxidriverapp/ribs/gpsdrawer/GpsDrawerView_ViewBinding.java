/*
 * Wires the GPS panel's views into GpsDrawerView: the source radio group, time and position
 * readings, accuracy, speed, title, status icon and monitor counters are looked up by id and
 * assigned to its fields, and the Google and GPS options call onGoogleClick and onGpsClick. Clicks
 * go through butterknife's debouncing listener. unbind throws when called a second time and only
 * drops the binding's reference, leaving the view's fields and listeners set.
 */
package ru.aldera.hivetaxidriverapp.ribs.gpsdrawer;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import by.bertel.berteldriver.R;

/**
 * Binds the GPS panel's source switch, readings and status icon, and the two source clicks.
 */
public final class GpsDrawerView_ViewBinding implements Unbinder {
  private GpsDrawerView target;

  /**
   * Searches the view's own children, the view serving as its own root.
   */
  @UiThread
  public GpsDrawerView_ViewBinding(GpsDrawerView target) {
    this(target, target);
  }

  @UiThread
  public GpsDrawerView_ViewBinding(final GpsDrawerView target, View source) {
    this.target = target;

    // Every lookup throws if its id is missing, so a layout without any one of these views fails
    // at bind time rather than on first use.
    target.gpsRadioGroup = Utils.findRequiredViewAsType(source, R.id.fg_gps_radio_group, "field 'gpsRadioGroup'", RadioGroup.class);
    target.timeCurrent = Utils.findRequiredViewAsType(source, R.id.fg_time, "field 'timeCurrent'", TextView.class);
    target.valueLat = Utils.findRequiredViewAsType(source, R.id.fg_lat, "field 'valueLat'", TextView.class);
    target.valueLon = Utils.findRequiredViewAsType(source, R.id.fg_lon, "field 'valueLon'", TextView.class);
    target.timeGps = Utils.findRequiredViewAsType(source, R.id.fg_get_time_gps, "field 'timeGps'", TextView.class);
    target.valueAccur = Utils.findRequiredViewAsType(source, R.id.fg_accur, "field 'valueAccur'", TextView.class);
    target.valueSpeed = Utils.findRequiredViewAsType(source, R.id.fg_speed, "field 'valueSpeed'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.fg_title, "field 'title'", TextView.class);
    target.icStatusGps = Utils.findRequiredViewAsType(source, R.id.fg_ic_status_gps, "field 'icStatusGps'", ImageView.class);
    target.timeStartGps = Utils.findRequiredViewAsType(source, R.id.fg_monitor_time_start_gps, "field 'timeStartGps'", TextView.class);
    target.errAllCount = Utils.findRequiredViewAsType(source, R.id.fg_monitor_timeout_count, "field 'errAllCount'", TextView.class);
    target.timeToServerGps = Utils.findRequiredViewAsType(source, R.id.fg_monitor_time_server_gps, "field 'timeToServerGps'", TextView.class);
    // The two source options are reached only through their listeners and are not stored in
    // fields.
    Utils.findRequiredView(source, R.id.fg_google, "method 'onGoogleClick'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGoogleClick();
      }
    });
    Utils.findRequiredView(source, R.id.fg_gps, "method 'onGpsClick'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGpsClick();
      }
    });
  }

  @Override
  public void unbind() {
    GpsDrawerView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
  }
}
