/*
 * Gives a way to obtain a builder for the driver plans component.
 */
package ru.aldera.hivetaxidriverapp.ribs.driverplans

interface DriverPlansBuilderProvider {
    fun driverPlansBuilder(): DriverPlansComponent.Builder
}
