/*
 * Empty marker type; the factory receives an instance but does not use it.
 */
package app.chooseaddress

class ChooseAddressScope
