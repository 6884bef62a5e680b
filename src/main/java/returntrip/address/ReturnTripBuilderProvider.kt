/*
 * Lets a parent supply the builder for the return trip component.
 */
package returntrip.address

interface ReturnTripBuilderProvider {
    val returnTripBuilder: ReturnTripComponent.Builder
}
