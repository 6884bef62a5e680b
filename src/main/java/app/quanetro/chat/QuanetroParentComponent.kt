package app.quanetro.chat

import app.chooseaddress.ParentComponent
import app.config.AppConfig
import app.di2.OrderDetailsParent
import app.driver.state.DriverState
import app.sound.SoundPlayer

/**
 * The main component implements this to open the taximeter (getBuilder, as MainInteractor calls it); it hands on
 * what the taximeter and the screens it opens take from the app.
 */
interface QuanetroParentComponent : OrderDetailsParent, ParentComponent {
    fun getBuilder(): QuanetroComponent.Builder = QuanetroComponent.ImplBuilder(this)
    fun driverState(): DriverState
    fun appConfig(): AppConfig
    fun soundPlayer(): SoundPlayer
}
