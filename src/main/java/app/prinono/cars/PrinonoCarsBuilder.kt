package app.prinono.cars

import app.sheet.ComponentProvider
import ru.aldera.hivetaxidriverapp.data.network.rest.prinono.models.CarInfo

/**
 * Supplies a PrinonoCarsPresenter. The builder collects its listener and the list of cars.
 */
interface PrinonoCarsBuilder : ComponentProvider<PrinonoCarsPresenter> {
    interface Builder {

        fun callback(callback: PrinonoCarsPresenter.CarSelectedListener): Builder

        fun availableCars(availableCars: List<CarInfo>): Builder

        fun build(): PrinonoCarsBuilder

    }
}
