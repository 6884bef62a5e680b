package ru.aldera.hivetaxidriverapp.ribs.gpsdrawer

import android.view.LayoutInflater
import android.view.ViewGroup
import ui.binding.GpsDrawerBinding
import app.sheet.ViewGroupContract
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter

/**
 * Passes a null component to the base router.
 */
class GpsDrawerRouter protected constructor() : BaseViewRouter<GpsDrawerInteractor, GpsDrawerComponent>(null) {

    override fun createView(parentViewGroup: ViewGroup): ViewGroupContract {
        val binding = GpsDrawerBinding.inflate(
            LayoutInflater.from(parentViewGroup.context),
            parentViewGroup,
            false
        )

        // The model must be a GpsDrawerViewModel, or this cast throws ClassCastException.
        val viewModel = model as GpsDrawerViewModel

       return GpsDrawerView(binding, viewModel, parentViewGroup.context)
    }

    /**
     * Never asks for reattachment.
     */
    override fun shouldReattach(): Boolean {
        return false
    }
}
