/*
 * Declares the sound picker's component and its hand-written implementation. The Builder collects
 * the owner's callback and the SoundArgs, and build hands both to Impl. component then yields one
 * SoundDialogInteractor, made on its first read. Both builder values must be set before build is
 * called.
 */
package soundpicker

import app.sheet.ComponentProvider
import dagger.internal.DoubleCheck
import javax.inject.Provider
import sound.SoundArgs
import sounddialog.SoundDialogContract

interface SoundDialogComponent : ComponentProvider<SoundDialogInteractor> {
    interface Builder {
        fun callback(callback: SoundDialogContract.Callback): Builder
        fun args(args: SoundArgs): Builder
        fun build(): SoundDialogComponent
    }

    class Impl private constructor(callback: SoundDialogContract.Callback, args: SoundArgs) : SoundDialogComponent {
        /**
         * The lambda runs only on the first get, so each read of component returns the same
         * interactor with the callback and args captured at build.
         */
        private val interactorProvider: Provider<SoundDialogInteractor> =
            DoubleCheck.provider(Provider { SoundDialogInteractor(callback, args) } as Provider<SoundDialogInteractor>)

        override val component: SoundDialogInteractor get() = interactorProvider.get()

        class Builder : SoundDialogComponent.Builder {
            private lateinit var callback: SoundDialogContract.Callback
            private lateinit var args: SoundArgs
            override fun callback(callback: SoundDialogContract.Callback) = apply { this.callback = callback }
            override fun args(args: SoundArgs) = apply { this.args = args }
            // Both fields are lateinit, so build without a prior callback or args call throws
            // UninitializedPropertyAccessException.
            override fun build(): SoundDialogComponent = Impl(callback, args)
        }
    }
}
