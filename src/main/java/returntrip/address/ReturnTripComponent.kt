/*
 * Exposes the return trip presenter, acts as parent for address choosing and dialogs, and is built
 * with a trip type byte.
 */
package returntrip.address

import app.chooseaddress.ParentComponent
import app.sheet.ComponentProvider
import dialog.DialogParentComponent

interface ReturnTripComponent: ComponentProvider<ReturnTripPresenter>, ParentComponent, DialogParentComponent {

    interface Builder {
        fun withTripType(tripType: Byte): Builder
        fun build(): ReturnTripComponent
    }

}
