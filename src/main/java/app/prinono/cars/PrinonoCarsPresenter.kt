package app.prinono.cars

import app.prinono.cars.items.CarItem
import app.sheet.BaseController
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.network.rest.prinono.models.CarInfo
import ru.aldera.hivetaxidriverapp.ribs.hitchhikecars.PrinonoCarsRouter

class PrinonoCarsPresenter(
    private val availableCars: List<CarInfo>,
    private val callback: CarSelectedListener
) : BaseController(), PrinonoCarsView2 {

    override val carItems: List<CarItem>

    init {
        // The uid is the car's index in availableCars, and selectCar looks the car up by that index,
        // so the two must stay in step. The !! calls throw if brandName, modelName or regNum is null.
        carItems = availableCars.mapIndexed { index, car ->
            CarItem(
                uid = index.toString(),
                name = "${car.brandName!!} ${car.modelName!!}",
                regNum = car.regNum!!.splitByNumbers()
            )
        }
    }

    override fun selectCar(carId: String) {
        carId.toIntOrNull()?.let { availableCars.getOrNull(it) }?.let { carInfo ->
            callback.onCarSelected(carInfo)
        }

        // The router reattaches even when no car matched carId.
        val router = requireRouter<PrinonoCarsRouter>()
        router.shouldReattach()
    }

    override fun goBack() {
        val router = requireRouter<PrinonoCarsRouter>()
        Navigation.navigateBack(router)
    }

    // Inserts a space wherever the text switches between digits and other characters
    private fun String.splitByNumbers(): String {
        // An empty plate is shown as it is (chars[0] would throw). For example, "AB1234" becomes "AB 1234".
        if (isEmpty()) return this
        val chars = toCharArray()
        val sb = StringBuilder("" + chars[0])
        var prevDigit = if (chars[0].isDigit()) 1 else -1

        for (i in 1 until chars.size) {
            val char = chars[i]
            val isDigit = if (char.isDigit()) 1 else -1

            // The product is negative only when the character switches between digit and
            // non-digit.
            if (prevDigit * isDigit < 0) {
                sb.append(" ")
            }

            sb.append(char)
            prevDigit = isDigit
        }

        return sb.toString()
    }

    interface CarSelectedListener {
        fun onCarSelected(carInfo: CarInfo)
    }

}
