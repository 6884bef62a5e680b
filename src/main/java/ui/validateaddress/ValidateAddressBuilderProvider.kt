package ui.validateaddress

/**
 * Exposes the ValidateAddressComponent builder so callers can configure and build it.
 */
interface ValidateAddressBuilderProvider {
    fun getBuilder(): ValidateAddressComponent.Builder
}
