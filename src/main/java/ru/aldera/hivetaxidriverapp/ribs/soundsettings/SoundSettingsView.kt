/*
 * Shows the sound settings screen and sends user input to the presenter. Views are bound once in
 * onCreate, and each presenter StateFlow then keeps one widget current. Seven rows show a sound
 * label, and one slider and one label show the volume. The switch shows a flag whose changes go to
 * setLoading. A tap on a sound row sends the row's key and current sound uri to onAddressClicked.
 * Releasing the slider sends the volume to onItemSelected, and back calls onRetry.
 * ButterKnife.bind must run before any listener or observer, since they all touch lateinit fields.
 */
package ru.aldera.hivetaxidriverapp.ribs.soundsettings

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.CompoundButton
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.AppCompatTextView
import app.soundsettings.AddressSearchPresenter
import attachment.MediaAttachment
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import by.bertel.berteldriver.R
import com.kyleduo.switchbutton.SwitchButton
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.drop
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout
import ru.aldera.hivetaxidriverapp.common.views.Toolbar
import sound.SoundArgs
import kotlinx.coroutines.flow.Flow
import ui.binding.ViewSoundSettingsBinding

@SuppressLint("ViewConstructor")
class SoundSettingsView(
    viewBinding: ViewSoundSettingsBinding,
    viewModel: AddressSearchPresenter,
    context: Context
) : BaseFrameLayout<ViewSoundSettingsBinding,
        AddressSearchPresenter>(viewBinding, viewModel, context) {
    private val vm get() = viewModel

    /**
     * Allows flow.observe { } by passing the receiver flow to the base class's two-argument
     * observe; JvmName gives it its own JVM method name.
     */
    @JvmName("observeFlow") private fun <T> Flow<T>.observe(action: suspend (T) -> Unit) = observe(this, action)

    @BindView(R.id.tv_view_sound_settings_new_order_value)
    lateinit var newOrderTextView: AppCompatTextView

    @BindView(R.id.tv_view_sound_settings_set_auto_value)
    lateinit var setAutoTextView: AppCompatTextView

    @BindView(R.id.tv_view_sound_settings_this_order_value)
    lateinit var thisOrderTextView: AppCompatTextView

    @BindView(R.id.tv_view_sound_settings_pre_order_value)
    lateinit var preOrderTextView: AppCompatTextView

    @BindView(R.id.tv_view_sound_settings_news_value)
    lateinit var newsTextView: AppCompatTextView

    @BindView(R.id.tv_view_sound_settings_push_value)
    lateinit var pushTextView: AppCompatTextView

    @BindView(R.id.tv_view_sound_settings_close_tariff_value)
    lateinit var closeTariffTextView: AppCompatTextView

    @BindView(R.id.sb_view_sound_settings_offer)
    lateinit var offerSoundSwitch: SwitchButton

    @BindView(R.id.sb_view_sound_settings_volume)
    lateinit var volumeSlider: AppCompatSeekBar

    @BindView(R.id.tv_view_sound_settings_volume_value)
    lateinit var volumeValueTextView: AppCompatTextView

    @BindView(R.id.tb_view_sound_settings)
    lateinit var toolbar: Toolbar

    override fun onCreate() {
        super.onCreate()
        // Fills every @BindView field; reading one before this throws
        // UninitializedPropertyAccessException.
        ButterKnife.bind(this)
        toolbar.setBackListener { onBackClicked() }
        toolbar.setTitleRes(R.string.view_sound_settings_toolbar)

        // User toggles reach the presenter here, while the loadingFlow observer below updates the
        // switch without firing this listener.
        offerSoundSwitch.setOnCheckedChangeListener { button, isChecked ->
            onOfferSoundChanged(button, isChecked)
        }

        // Each row label follows its flow; a null attachment or a null label falls back to the
        // default_settings string.
        vm.historyFlow.observe { value ->
            bindSoundName(newOrderTextView, value?.label)
        }
        vm.errorFlow.observe { value ->
            bindSoundName(setAutoTextView, value?.label)
        }
        vm.nearbyFlow.observe { value ->
            bindSoundName(thisOrderTextView, value?.label)
        }
        vm.resultsFlow.observe { value ->
            bindSoundName(preOrderTextView, value?.label)
        }
        vm.navigationFlow.observe { value ->
            bindSoundName(newsTextView, value?.label)
        }
        vm.suggestionsFlow.observe { value ->
            bindSoundName(pushTextView, value?.label)
        }
        vm.favoritesFlow.observe { value ->
            bindSoundName(closeTariffTextView, value?.label)
        }

        // every emitted volume is shown, starting with the current one
        vm.countFlow.observe { value ->
            volumeSlider.setProgress(value)
            // The label gets the raw value plus a percent sign, so 40 shows as "40%".
            volumeValueTextView.setText("$value%")
        }

        // setCheckedImmediatelyNoEvent skips the change listener, so a presenter-driven update
        // does not echo back into setLoading.
        vm.loadingFlow.observe { value ->
            offerSoundSwitch.setCheckedImmediatelyNoEvent(value)
        }

        volumeSlider.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            @SuppressLint("SetTextI18n")
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Runs on every step of a drag, so the label changes as the thumb moves; dragging
                // to 73 shows "73%" before the presenter knows anything.
                volumeValueTextView.setText("$progress%")
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                // Do nothing
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // Sends only the progress at release, which gives one presenter call per drag
                // instead of one per step.
                vm.onItemSelected(volumeSlider.progress)
            }
        })
    }

    /**
     * A null label shows the default_settings resource; any other string is shown as given,
     * including an empty one.
     */
    private fun bindSoundName(textView: AppCompatTextView, label: String?) {
        if (label == null)
            textView.setText(R.string.default_settings)
        else
            textView.setText(label)
    }

    @OnClick(
        R.id.ll_view_sound_settings_new_order,
        R.id.rl_view_sound_settings_pre_order,
        R.id.ll_view_sound_settings_set_auto,
        R.id.ll_view_sound_settings_change_order,
        R.id.ll_view_sound_settings_push,
        R.id.ll_view_sound_settings_news,
        R.id.ll_view_sound_settings_close_tariff
    )
    /**
     * Pairs the tapped row with its flow and preference key; an id that matches no branch returns
     * without calling the presenter.
     */
    fun onClickMenuItemSound(v: View) {
        val flow: StateFlow<MediaAttachment?>
        val key: String
        when (v.id) {
            R.id.ll_view_sound_settings_new_order -> {
                flow = vm.historyFlow
                key = "got_new_order"
            }
            R.id.ll_view_sound_settings_set_auto -> {
                flow = vm.errorFlow
                key = "order_offer1"
            }
            R.id.ll_view_sound_settings_change_order -> {
                flow = vm.nearbyFlow
                key = "order_offer2"
            }
            R.id.rl_view_sound_settings_pre_order -> {
                flow = vm.resultsFlow
                key = "pre_order"
            }
            R.id.ll_view_sound_settings_news -> {
                flow = vm.navigationFlow
                key = "news_sound"
            }
            R.id.ll_view_sound_settings_push -> {
                flow = vm.suggestionsFlow
                key = "push_sound"
            }
            R.id.ll_view_sound_settings_close_tariff -> {
                flow = vm.favoritesFlow
                key = "close_tariff_sound"
            }
            else -> return
        }
        // Reads the flow's value at tap time, so tapping the pre-order row sends
        // SoundArgs("pre_order", current uri) or a null uri when no sound is set.
        vm.onAddressClicked(SoundArgs(key, flow.value?.uri?.toString()))
    }

    private fun onOfferSoundChanged(button: CompoundButton?, isChecked: Boolean) {
        // Only the checked state goes to the presenter; the button argument is ignored.
        vm.setLoading(isChecked)
    }

    private fun onBackClicked() {
        // The toolbar back action calls onRetry on the presenter.
        vm.onRetry()
    }

}
