package chat

import app.driver.state.DriverState
import app.sound.SoundPlayer
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus

/**
 * A parent component implements this to open the order chat; it hands on the app's driver state, sound player and bus.
 */
interface ChatComponentBuilder {
    fun driverState(): DriverState
    fun soundPlayer(): SoundPlayer
    fun hiveBus(): HiveBus
    fun chatBuilder(): ChatComponent.Builder = ChatComponent.ImplBuilder(this)
}
