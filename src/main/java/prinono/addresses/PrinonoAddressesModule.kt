/*
 * Empty class handed to PrinonoAddressesFactory; it carries no state.
 */
package prinono.addresses

class PrinonoAddressesModule
