/*
 * Hosts the Compose inspection screen inside the base frame layout: after the base onCreate runs,
 * a ComposeView that renders InspectionScreen with the view model is appended as a child.
 */
package ru.aldera.hivetaxidriverapp.ribs.inspection

import android.annotation.SuppressLint
import android.content.Context
import androidx.compose.ui.platform.ComposeView
import app.inspection.InspectionInputPort
import app.inspection.InspectionScreen
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout
import ui.binding.InspectionBinding

/**
 * The lint check is suppressed because this view is only built in code with these arguments.
 */
@SuppressLint("ViewConstructor")
class InspectionView(
    viewBinding: InspectionBinding,
    viewModel: InspectionInputPort,
    context: Context
) : BaseFrameLayout<InspectionBinding, InspectionInputPort>(viewBinding, viewModel, context) {

    override fun onCreate() {
        super.onCreate()
        addView(
            ComposeView(context).apply {
                setContent {
                    InspectionScreen(viewModel)
                }
            }
        )
    }
}
