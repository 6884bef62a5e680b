package ru.aldera.hivetaxidriverapp.common.bottomsheet

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * The bottom-sheet behavior BaseBottomSheet puts on its content: Material's, with its callback type reachable
 * under this class's name; hideable, as the sheet opens from hidden and is dismissed by hiding.
 */
class CustomBottomSheetBehavior<V : View>(context: Context, attrs: AttributeSet?) : BottomSheetBehavior<V>(context, attrs) {
    init { isHideable = true }

    abstract class BottomSheetCallback : BottomSheetBehavior.BottomSheetCallback()
}
