/*
 * Declares the driver plans component, which provides a DriverPlansInteractor and also serves as a
 * dialog parent component. DriverPlansRouter relies on the second role when it casts its component
 * to build a child dialog.
 */
package ru.aldera.hivetaxidriverapp.ribs.driverplans

import dialog.DialogParentComponent as ParentComponent
import app.sheet.ComponentProvider

interface DriverPlansComponent : ComponentProvider<DriverPlansInteractor>, ParentComponent {
    interface Builder {
        /**
         * Create the [ru.aldera.hivetaxidriverapp.ribs.driverplans.DriverPlansComponent].
         *
         * @return the built [ru.aldera.hivetaxidriverapp.ribs.driverplans.DriverPlansComponent].
         */
        fun build(): DriverPlansComponent
    }
}
