/*
 * Wires the sound settings screen. Eleven views are looked up in the root view and stored in the
 * target's fields, then seven row containers share one click listener that passes the tapped row
 * on. The fields are only usable after the constructor has run, and unbind only detaches the
 * binding from the target.
 */
package ru.aldera.hivetaxidriverapp.ribs.soundsettings;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import by.bertel.berteldriver.R;

import com.kyleduo.switchbutton.SwitchButton;

import ru.aldera.hivetaxidriverapp.common.views.Toolbar;

/**
 * Binds the sound settings' value labels, switch, volume slider and toolbar, and each sound row's click.
 */
public final class SoundSettingsView_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can tell a second call from the first; null once unbound.
   */
  private SoundSettingsView target;

  @UiThread
  public SoundSettingsView_ViewBinding(final SoundSettingsView target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, naming the field, if the id is missing from the
    // layout or the view is not the stated class.
    target.newOrderTextView = Utils.findRequiredViewAsType(source, R.id.tv_view_sound_settings_new_order_value, "field 'newOrderTextView'", AppCompatTextView.class);
    target.setAutoTextView = Utils.findRequiredViewAsType(source, R.id.tv_view_sound_settings_set_auto_value, "field 'setAutoTextView'", AppCompatTextView.class);
    target.thisOrderTextView = Utils.findRequiredViewAsType(source, R.id.tv_view_sound_settings_this_order_value, "field 'thisOrderTextView'", AppCompatTextView.class);
    target.preOrderTextView = Utils.findRequiredViewAsType(source, R.id.tv_view_sound_settings_pre_order_value, "field 'preOrderTextView'", AppCompatTextView.class);
    target.newsTextView = Utils.findRequiredViewAsType(source, R.id.tv_view_sound_settings_news_value, "field 'newsTextView'", AppCompatTextView.class);
    target.pushTextView = Utils.findRequiredViewAsType(source, R.id.tv_view_sound_settings_push_value, "field 'pushTextView'", AppCompatTextView.class);
    target.closeTariffTextView = Utils.findRequiredViewAsType(source, R.id.tv_view_sound_settings_close_tariff_value, "field 'closeTariffTextView'", AppCompatTextView.class);
    // The switch and the slider are only stored here; this binding attaches no listener to them.
    target.offerSoundSwitch = Utils.findRequiredViewAsType(source, R.id.sb_view_sound_settings_offer, "field 'offerSoundSwitch'", SwitchButton.class);
    target.volumeSlider = Utils.findRequiredViewAsType(source, R.id.sb_view_sound_settings_volume, "field 'volumeSlider'", AppCompatSeekBar.class);
    target.volumeValueTextView = Utils.findRequiredViewAsType(source, R.id.tv_view_sound_settings_volume_value, "field 'volumeValueTextView'", AppCompatTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.tb_view_sound_settings, "field 'toolbar'", Toolbar.class);
    // One listener serves every row and hands the clicked view to onClickMenuItemSound, so that
    // method can tell rows apart only by that view. Adding a row needs just one more
    // setOnClickListener line. Debouncing drops repeat taps that arrive before the first click has
    // been handled.
    DebouncingOnClickListener rowClick = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMenuItemSound(p0);
      }
    };
    // The row views are not stored, but findRequiredView still throws if a row id is missing.
    Utils.findRequiredView(source, R.id.ll_view_sound_settings_new_order, "method 'onClickMenuItemSound'").setOnClickListener(rowClick);
    Utils.findRequiredView(source, R.id.rl_view_sound_settings_pre_order, "method 'onClickMenuItemSound'").setOnClickListener(rowClick);
    Utils.findRequiredView(source, R.id.ll_view_sound_settings_set_auto, "method 'onClickMenuItemSound'").setOnClickListener(rowClick);
    Utils.findRequiredView(source, R.id.ll_view_sound_settings_change_order, "method 'onClickMenuItemSound'").setOnClickListener(rowClick);
    Utils.findRequiredView(source, R.id.ll_view_sound_settings_push, "method 'onClickMenuItemSound'").setOnClickListener(rowClick);
    Utils.findRequiredView(source, R.id.ll_view_sound_settings_news, "method 'onClickMenuItemSound'").setOnClickListener(rowClick);
    Utils.findRequiredView(source, R.id.ll_view_sound_settings_close_tariff, "method 'onClickMenuItemSound'").setOnClickListener(rowClick);
  }

  @Override
  public void unbind() {
    SoundSettingsView target = this.target;
    // A second unbind throws IllegalStateException; the target's view fields are left as they are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
  }
}
