package app.state

import camera.CameraState

/** Events of the location monitor's flow; MainInteractor shows a dialog for some of them. */
sealed class AppState {
    object LocationDisabled : AppState()
    /** Location was switched on again: the "location disabled" dialog closes. */
    object DialogLocationDisabled : AppState()
    object LocationError : AppState()
    object PermissionInfo : AppState()
    object FakeGps : AppState()
    object LocationLost : AppState()
    object BadLocation : AppState()
    data class NewLocation(val location: CameraState?) : AppState()
    data class GoodLocation(val location: CameraState) : AppState()
    data class ProviderConnected(val priority: Byte, val location: CameraState?) : AppState()
    data class ProviderRestarted(val priority: Byte) : AppState()
}
