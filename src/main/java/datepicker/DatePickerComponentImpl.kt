/*
 * Builds the date picker's component from the builder's date and callback, both optional and null
 * when unset; the interactor is made once, on the first read of component.
 */
package datepicker

import dagger.internal.DoubleCheck
import javax.inject.Provider
import org.joda.time.LocalDate

class DatePickerComponentImpl private constructor(date: LocalDate?, callback: DatePickerInteractor.DatePickerCallback?) :
    DatePickerComponent {

    /**
     * DoubleCheck caches the first interactor, so every read of component gets the same one.
     */
    private val interactorProvider: Provider<DatePickerInteractor> =
        DoubleCheck.provider(Provider { DatePickerInteractor(date, callback) } as Provider<DatePickerInteractor>)

    override val component: DatePickerInteractor get() = interactorProvider.get()

    class Builder : DatePickerComponent.Builder {
        private var date: LocalDate? = null
        private var callback: DatePickerInteractor.DatePickerCallback? = null
        override fun date(date: LocalDate?) = apply { this.date = date }
        override fun callback(callback: DatePickerInteractor.DatePickerCallback?) = apply { this.callback = callback }
        override fun build(): DatePickerComponent = DatePickerComponentImpl(date, callback)
    }
}
