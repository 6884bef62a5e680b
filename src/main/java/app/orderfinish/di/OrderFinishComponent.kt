package app.orderfinish.di

import app.sheet.ComponentProvider
import editdialog.EditDialogParentComponent

/**
 * This component is a subtype of EditDialogParentComponent, so it can serve as that dialog's
 * parent.
 */
interface OrderFinishComponent : ComponentProvider<OrderFinishInteractor>, EditDialogParentComponent {

    interface Builder {

        /**
         * Returns the builder so calls can be chained before build().
         */
        fun setOrderId(orderId: Long): Builder

        fun build(): OrderFinishComponent
    }
}
