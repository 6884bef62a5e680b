/*
 * Provides the TransferMoneyInteractor, acts as a dialog parent, and is created through its nested
 * Builder.
 */
package app.transfer

import dialog.DialogParentComponent
import app.sheet.ComponentProvider

interface TransferMoneyComponent : ComponentProvider<TransferMoneyInteractor>, DialogParentComponent {
    interface Builder {
        fun build(): TransferMoneyComponent
    }
}
