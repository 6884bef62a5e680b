/*
 * Routes clicks that need no argument to many screens through one View.OnClickListener class. Each
 * public constructor stores a typed target with a kind number from 0 to 10. onClick switches on
 * that kind, casts the target back and calls its handler, mostly passing the clicked view.
 */
package ru.aldera.hivetaxidriverapp.common.views

import android.app.Dialog
import android.view.View
import ru.aldera.hivetaxidriverapp.ribs.datepicker.DatePickerView
import ru.aldera.hivetaxidriverapp.ribs.filter.FilterView
import ru.aldera.hivetaxidriverapp.ribs.hitchhiketicketinfo.PrinonoTicketInfoView
import ru.aldera.hivetaxidriverapp.ribs.obnobex.ObnoBexView
import ru.aldera.hivetaxidriverapp.ribs.hitchhiketickettags.PrinonoTicketTagsView
import ru.aldera.hivetaxidriverapp.ribs.inspectionphoto.InspectionPhotoView
import ru.aldera.hivetaxidriverapp.ribs.stoplist.StopListView
import ru.aldera.hivetaxidriverapp.ribs.quanetro.QuanetroView
import ui.filters.FilterAdapter

/**
 * View Click Listener
 */
class ViewClickListener private constructor(private val kind: Int, private val target: Any) : View.OnClickListener {

    /**
     * Each cast holds only because the kind comes from the constructor that accepted that type, so
     * a constructor and its branch must change together.
     */
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                (target as ConnectionStateView).showConnectionError(v)
            }
            1 -> {
                (target as DatePickerView).onDismissClick(v)
            }
            2 -> {
                (target as FilterView).onConfirmClick(v)
            }
            // The filter callback takes no arguments, so the clicked view is dropped.
            3 -> {
                (target as FilterAdapter).onCreateFilter.invoke()
            }
            4 -> {
                (target as PrinonoTicketInfoView).onPrimaryClick(v)
            }
            5 -> {
                (target as ObnoBexView).onAddTicketClick(v)
            }
            6 -> {
                (target as PrinonoTicketTagsView).onApplyClicked(v)
            }
            7 -> {
                (target as InspectionPhotoView).capturePhoto(v)
            }
            // The dialog itself is the target and is dismissed directly, with no handler in
            // between.
            8 -> {
                (target as Dialog).dismiss()
            }
            9 -> {
                (target as StopListView).onCloseClicked(v)
            }

            else -> {
                // Kind 10 lands here. A new kind needs its own branch above, or it is cast to
                // QuanetroView and throws ClassCastException.
                run { (target as QuanetroView).onPhoneClicked(v)
            }
            }
        }
    }

    /**
     * Kind numbers follow constructor order and match the branches in onClick.
     */
    constructor(target: ConnectionStateView) : this(0, target)

    constructor(target: DatePickerView) : this(1, target)

    constructor(target: FilterView) : this(2, target)

    constructor(target: FilterAdapter) : this(3, target)

    constructor(target: PrinonoTicketInfoView) : this(4, target)

    constructor(target: ObnoBexView) : this(5, target)

    constructor(target: PrinonoTicketTagsView) : this(6, target)

    constructor(target: InspectionPhotoView) : this(7, target)

    constructor(target: Dialog) : this(8, target)

    constructor(target: StopListView) : this(9, target)

    constructor(target: QuanetroView) : this(10, target)
}
