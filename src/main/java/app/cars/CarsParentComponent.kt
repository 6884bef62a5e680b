package app.cars

import app.driver.state.DriverState
import app.prinono.cars.PrinonoCarsBuilder
import app.prinono.cars.PrinonoCarsBuilderImpl
import app.prinono.cars.PrinonoCarsComponent
import app.prinono.cars.PrinonoCarsPresenter
import ru.aldera.hivetaxidriverapp.data.network.rest.prinono.models.CarInfo
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSShiftBegin

/** Parent of the car picker (one copy: the hitchhike one, PrinonoCars*) that home and order info open to begin a shift. */
interface CarsParentComponent : PrinonoCarsComponent {
    val carsBuilder: PrinonoCarsBuilder.Builder get() = carsBuilder()
}

/** The driver's cars (a row's id is the car's id): the chosen one becomes the shift's car and the shift begins. */
fun shiftCarsBuilder(driverState: DriverState): PrinonoCarsBuilder.Builder = PrinonoCarsBuilderImpl()
    .availableCars(driverState.cars.map { CarInfo(it.id, it.brandName, 0, it.modelName, it.regnum) })
    .callback(object : PrinonoCarsPresenter.CarSelectedListener {
        override fun onCarSelected(carInfo: CarInfo) {
            driverState.currentCarKey = carInfo.brandId
            WSShiftBegin.request()
        }
    })
