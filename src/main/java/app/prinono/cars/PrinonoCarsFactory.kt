/*
 * Builds a new PrinonoCarsPresenter on every get call from the car list and selection listener
 * that its providers return.
 */
package app.prinono.cars

import dagger.internal.Factory
import javax.inject.Provider
import ru.aldera.hivetaxidriverapp.data.network.rest.prinono.models.CarInfo

class PrinonoCarsFactory(
    private val module: PrinonoCarsModule,
    private val carsProvider: Provider<List<CarInfo>>,
    private val callbackProvider: Provider<PrinonoCarsPresenter.CarSelectedListener>
) : Factory<PrinonoCarsPresenter> {

    override fun get(): PrinonoCarsPresenter {
        // The list order matters, because the presenter uses each car's index as its item id.
        val cars = carsProvider.get()
        val callback = callbackProvider.get()

        return PrinonoCarsPresenter(
            availableCars = cars,
            callback = callback
        )
    }
}
