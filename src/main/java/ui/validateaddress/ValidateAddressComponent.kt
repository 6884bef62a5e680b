/*
 * Exposes the validate address presenter and acts as a builder provider itself. Its builder
 * collects edit mode, a callback and an order id through three setters. The remaining methods are
 * aliases that forward to those setters.
 */
package ui.validateaddress

import app.briberen.BuilderProvider
import app.sheet.ComponentProvider

interface ValidateAddressComponent: ComponentProvider<ValidateAddressPresenter>, BuilderProvider {
    interface Builder {
        fun setEditMode(editMode: Boolean): Builder
        fun setCallback(callback: ValidateAddressPresenter.ValidateAddressCallback): Builder
        fun setOrderId(orderId: Long): Builder
        fun orderId(orderId: Long): Builder = setOrderId(orderId)
        /**
         * inDestination and isLateArrival both set edit mode, so whichever is called last wins.
         */
        fun inDestination(editMode: Boolean): Builder = setEditMode(editMode)
        fun isLateArrival(editMode: Boolean): Builder = setEditMode(editMode)
        fun onAddressValidateSuccess(callback: ValidateAddressPresenter.ValidateAddressCallback): Builder = setCallback(callback)
        fun build(): ValidateAddressComponent
    }
}
