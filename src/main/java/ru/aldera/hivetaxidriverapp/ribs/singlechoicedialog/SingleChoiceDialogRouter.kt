/*
 * Builds the single-choice dialog's view and answers reattach requests by detaching the router.
 * The base router supplies the component and the view model. createView inflates the layout
 * binding against the parent and hands the binding, the view model and the parent's context to the
 * view.
 */
package ru.aldera.hivetaxidriverapp.ribs.singlechoicedialog

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import ui.binding.SingleChoiceDialogBinding
import app.sheet.ViewGroupContract
import singlechoice.SingleChoiceDialogComponent
import singlechoice.SingleChoiceDialogInteractor
import singlechoice.SingleChoiceDialogViewModel
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation

@StabilityInferred(parameters = 0)
class SingleChoiceDialogRouter(
    component: SingleChoiceDialogComponent,
) : BaseViewRouter<SingleChoiceDialogView, SingleChoiceDialogViewModel, SingleChoiceDialogInteractor, SingleChoiceDialogComponent>(component) {

    override fun createView(parentViewGroup: ViewGroup): ViewGroupContract {
        // attachToParent is false, so the parent only supplies layout parameters and the inflated
        // view is not added to it here.
        val binding = SingleChoiceDialogBinding.inflate(
            LayoutInflater.from(parentViewGroup.context),
            parentViewGroup,
            false,
        )
        return SingleChoiceDialogView(binding, viewModel, parentViewGroup.context)
    }

    override fun shouldReattach(): Boolean {
        // A reattach request removes this router instead of keeping the dialog, and true is still
        // returned to the caller.
        Navigation.detach(this)
        return true
    }

}
