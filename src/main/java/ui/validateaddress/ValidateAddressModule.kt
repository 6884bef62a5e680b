package ui.validateaddress

/**
 * An empty class whose instance the validate address factory only null-checks.
 */
class ValidateAddressModule
