package call

/** A contact of the calls sheet; a blank number on an enabled contact means a call-back request. */
sealed class CallItem(val isEnabled: Boolean, val phoneNumber: String?) {
    class ClientItem(isEnabled: Boolean, phoneNumber: String?) : CallItem(isEnabled, phoneNumber)
    class DispatcherItem(isEnabled: Boolean, phoneNumber: String?) : CallItem(isEnabled, phoneNumber)
}
