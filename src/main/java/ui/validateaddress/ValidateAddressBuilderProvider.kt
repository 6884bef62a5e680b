/*
 * Gives any builder provider a default validate address builder with itself as parent; each call
 * constructs a new builder.
 */
package ui.validateaddress

import app.briberen.BuilderProvider

interface ValidateAddressBuilderProvider : BuilderProvider {
    fun getBuilder(): ValidateAddressComponent.Builder = ValidateAddressComponentImpl.Builder(this)
    fun validateAddressBuilder(): ValidateAddressComponent.Builder = getBuilder()
}
