/*
 * Exposes one method returning a builder for the car-selection presenter.
 */
package app.prinono.cars

interface PrinonoCarsComponent {
    fun carsBuilder(): PrinonoCarsBuilder.Builder
}
