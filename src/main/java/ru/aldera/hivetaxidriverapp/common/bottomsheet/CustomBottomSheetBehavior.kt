package ru.aldera.hivetaxidriverapp.common.bottomsheet

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * The bottom-sheet behavior BaseBottomSheet puts on its content: Material's, with its callback type reachable
 * under this class's name.
 */
class CustomBottomSheetBehavior<V : View>(context: Context, attrs: AttributeSet?) : BottomSheetBehavior<V>(context, attrs) {

    abstract class BottomSheetCallback : BottomSheetBehavior.BottomSheetCallback()
}
