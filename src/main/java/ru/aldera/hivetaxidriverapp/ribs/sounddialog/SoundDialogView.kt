/*
 * Bottom sheet that lists sounds, lets the user preview or choose one, and reports dismissal to
 * the view model. ToggleHandler acts as the RecyclerView adapter and calls back into this view
 * through its Listener methods, which forward to the view model. The sheet's top offset and the
 * container's height come from the same orientation-dependent size, so the two add up to the
 * display height. The sounds stream switches the sheet between a loading state and the filled
 * list.
 */
package ru.aldera.hivetaxidriverapp.ribs.sounddialog

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.net.Uri
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import attachment.MediaAttachment
import ui.binding.SoundDialogBinding
import by.bertel.berteldriver.R
import soundpicker.SoundDialogViewModule
import soundpicker.ToggleHandler
import ru.aldera.hivetaxidriverapp.common.baserib.BaseBottomSheet

@SuppressLint("ViewConstructor")
@StabilityInferred(parameters = 0)
class SoundDialogView(
    viewBinding: SoundDialogBinding,
    viewModule: SoundDialogViewModule,
    context: Context
) : BaseBottomSheet<SoundDialogBinding, SoundDialogViewModule>(
    viewBinding, viewModule, context
), ToggleHandler.Listener {

    /**
     * Uses 47sdp in portrait and 40sdp in any other orientation, converted to pixels.
     */
    private fun computeListHeight(): Int {
        return if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._47sdp)
        } else {
            resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._40sdp)
        }
    }

    override fun getTopOffset() = computeListHeight()

    override fun onDismissed() {
        viewModel.onDismiss()
    }

    override fun onSoundPlay(soundData: MediaAttachment?) {
        viewModel.playSound(soundData)
    }

    override fun onSoundChosen(soundData: MediaAttachment?) {
        viewModel.chooseSound(soundData)
        // After a choice the sheet toggles its expanded state, the same action the router takes on
        // reattach.
        toggleExpanded()
    }

    override fun onCreate() {
        super.onCreate()

        with(binding) {
            val offerLayoutParams = flContainer.layoutParams
            // For example, a 1920px display with a 141px offset gives a 1779px container.
            offerLayoutParams.height = flContainer.context.resources.displayMetrics.heightPixels - computeListHeight()
            flContainer.layoutParams = offerLayoutParams

            // A new handler is created on each onCreate and captured by the observer below, which
            // fills it with items.
            val toggleHandler = ToggleHandler(this@SoundDialogView)
            rvSounds.run {
                layoutManager = LinearLayoutManager(context)
                adapter = toggleHandler
            }

            // A null list means the sounds are not loaded yet.
            observe(viewModel.sounds) { sounds ->
                if (sounds == null) {
                    // Loading is reported to the view model and also shown locally with the
                    // spinner and loading title.
                    viewModel.showLoading()
                    loadingView.isVisible = true
                    tvTitle.setText(R.string.dialog_sound_loading_sounds)

                } else {
                    // The stored URI string is parsed and passed along with the items, or null is
                    // passed when no sound is selected.
                    val soundUri = viewModel.selectedSoundUri?.let { Uri.parse(it) }
                    toggleHandler.setItems(sounds, soundUri)
                    loadingView.isVisible = false
                    tvTitle.setText(R.string.dialog_sound_choose_sound)
                }
            }
        }
    }
}
