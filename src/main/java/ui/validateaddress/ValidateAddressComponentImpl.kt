/*
 * Builds the destination check's presenter graph by hand. The Builder collects the order ID, the
 * edit mode and the callback, and build wraps them, together with the parent's hiveBus, in
 * providers passed to ValidateAddressFactory. DoubleCheck memoises the factory, so every read of
 * component returns one presenter.
 */
package ui.validateaddress

import app.briberen.BuilderProvider
import dagger.internal.DoubleCheck
import javax.inject.Provider

/** The destination check's component; the route editor it opens is built from the same parent. */
class ValidateAddressComponentImpl private constructor(parent: ValidateAddressBuilderProvider, factory: ValidateAddressFactory) :
    ValidateAddressComponent, BuilderProvider by parent {
    private val presenterProvider: Provider<ValidateAddressPresenter> = DoubleCheck.provider(factory as Provider<ValidateAddressPresenter>)

    override val component: ValidateAddressPresenter get() = presenterProvider.get()

    class Builder(private val parent: ValidateAddressBuilderProvider) : ValidateAddressComponent.Builder {
        private var editMode = false
        private var orderId = 0L
        // lateinit, and the Provider reads it only when the presenter is created, so an unset
        // callback throws UninitializedPropertyAccessException at that point rather than in build.
        private lateinit var callback: ValidateAddressPresenter.ValidateAddressCallback
        override fun setEditMode(editMode: Boolean) = apply { this.editMode = editMode }
        override fun setCallback(callback: ValidateAddressPresenter.ValidateAddressCallback) = apply { this.callback = callback }
        override fun setOrderId(orderId: Long) = apply { this.orderId = orderId }
        override fun build(): ValidateAddressComponent = ValidateAddressComponentImpl(parent, ValidateAddressFactory.create(
            ValidateAddressModule(), Provider { orderId }, Provider { editMode }, Provider { callback }, Provider { parent.hiveBus() }
        ))
    }
}
