/*
 * Lists what the validate address screen asks for: closing, order id, edit mode and component.
 */
package ui.validateaddress

import app.sheet.BaseContract

interface ValidateAddressContract: BaseContract {
    fun close()
    fun getOrderId(): Long
    fun isEditMode(): Boolean
    fun getComponent(): ValidateAddressComponent
}
