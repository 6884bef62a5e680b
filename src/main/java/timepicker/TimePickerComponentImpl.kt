package timepicker

import dagger.internal.DoubleCheck
import javax.inject.Provider
import org.joda.time.LocalTime

class TimePickerComponentImpl private constructor(
    title: String?, time: LocalTime?, callback: TimePickerInteractor.TimePickerCallback?
) : TimePickerComponent {

    private val interactorProvider: Provider<TimePickerInteractor> =
        DoubleCheck.provider(Provider { TimePickerInteractor(title, time, callback) } as Provider<TimePickerInteractor>)

    override val component: TimePickerInteractor get() = interactorProvider.get()

    /**
     * Each value stays null unless its setter is called, so build needs no setter calls
     * beforehand.
     */
    class Builder : TimePickerComponent.Builder {
        private var title: String? = null
        private var time: LocalTime? = null
        private var callback: TimePickerInteractor.TimePickerCallback? = null
        override fun title(title: String?) = apply { this.title = title }
        override fun time(time: LocalTime?) = apply { this.time = time }
        override fun callback(callback: TimePickerInteractor.TimePickerCallback?) = apply { this.callback = callback }
        override fun build(): TimePickerComponent = TimePickerComponentImpl(title, time, callback)
    }
}
