/*
 * Builds the debug screen's view and answers reattach requests for its router. The interactor
 * serves as the view's model, so back presses in DebugView reach DebugInteractor.goBack directly,
 * and shouldReattach closes the router before answering true.
 */
package ru.aldera.hivetaxidriverapp.ribs.debug

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import ui.binding.DebugBinding
import app.sheet.ViewGroupContract
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation

@StabilityInferred(parameters = 0)
class DebugRouter(
    component: DebugComponent,
) : BaseViewRouter<DebugView, DebugInteractorContract, DebugInteractor, DebugComponent>(component) {

    override fun createView(parentViewGroup: ViewGroup): ViewGroupContract {
        val binding = DebugBinding.inflate(LayoutInflater.from(parentViewGroup.context), parentViewGroup, false)
        // The interactor implements DebugInteractorContract, which is the model type DebugView
        // expects.
        val viewModel = interactor as DebugInteractorContract
        val context = parentViewGroup.context
        return DebugView(binding, viewModel, context)
    }

    override fun shouldReattach(): Boolean {
        Navigation.closeRouter(this)
        return true
    }
}
