package prinono.addresses

/**
 * Gives callers the builder for the prinono addresses component.
 */
interface PrinonoAddressesBuilderProvider {

    val addressesBuilder: PrinonoAddressesComponent.Builder

}
