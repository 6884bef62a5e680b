/*
 * Declares the car items, selection by id and back navigation.
 */
package app.prinono.cars

import app.prinono.cars.items.CarItem
import app.sheet.BaseContract

interface PrinonoCarsView2 : BaseContract {
    val carItems: List<CarItem>
    fun selectCar(carId: String)
    fun goBack()
}
