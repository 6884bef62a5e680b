package cars

import app.driver.state.DriverState
import app.sheet.BaseContract
import app.sheet.BaseController
import app.sheet.ComponentProvider
import car.CarModel
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSShiftBegin
import ru.aldera.hivetaxidriverapp.ribs.cars.CarsRouter

/** Hands out the shift's car picker (home, the offer and order info open it to begin the shift). */
interface CarsParent {
    fun carsBuilder(): CarsComponent.Builder
    val carsBuilder: CarsComponent.Builder get() = carsBuilder()
}

interface CarsComponent : ComponentProvider<CarsInteractor> {
    interface Builder {
        fun build(): CarsComponent
    }
}

interface CarsViewModel : BaseContract {
    fun carList(): List<CarModel>
    fun selectCar(carId: Long)
    fun close()
}

/** The driver's cars; the chosen one becomes the shift's car and the shift begins, as home does with a single car. */
class CarsInteractor(private val driverState: DriverState) : BaseController(), CarsViewModel {
    private val router get() = requireRouter<CarsRouter>()

    override fun carList() = driverState.cars.map { CarModel(it.id, "${it.brandName} ${it.modelName}", it.regnum) }

    override fun selectCar(carId: Long) {
        driverState.currentCarKey = carId
        WSShiftBegin.request()
        router.shouldReattach()
    }

    override fun close() {
        Navigation.popRouter(router)
    }
}

class CarsComponentImpl(driverState: DriverState) : CarsComponent {
    override val component = CarsInteractor(driverState)

    class Builder(private val driverState: DriverState) : CarsComponent.Builder {
        override fun build(): CarsComponent = CarsComponentImpl(driverState)
    }
}
