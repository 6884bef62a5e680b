/*
 * Builds the font dialog's component. The Builder takes the callback and opens the app's
 * "preferences_drivers" preferences at build time, and the component creates one interactor lazily
 * through DoubleCheck, returning that same instance on every read.
 */
package fontdialog

import android.content.Context
import android.content.SharedPreferences
import dagger.internal.DoubleCheck
import javax.inject.Provider
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation

class FontDialogComponentImpl private constructor(prefs: SharedPreferences, callback: FontDialogInteractor.FontSelectionListener) :
    FontDialogComponent {

    private val interactorProvider: Provider<FontDialogInteractor> =
        DoubleCheck.provider(Provider { FontDialogInteractor(prefs, callback) } as Provider<FontDialogInteractor>)

    override val component: FontDialogInteractor get() = interactorProvider.get()

    class Builder : FontDialogComponent.Builder {
        private lateinit var callback: FontDialogInteractor.FontSelectionListener
        override fun callback(callback: FontDialogInteractor.FontSelectionListener) = apply { this.callback = callback }
        // callback must be set before build, or the lateinit field throws.
        override fun build(): FontDialogComponent = FontDialogComponentImpl(
            Navigation.getAppContext().getSharedPreferences("preferences_drivers", Context.MODE_PRIVATE), callback
        )
    }
}
