package options.model

/** A car option: switched on ([enabled]) or off; a [locked] one can't be switched by the driver. */
data class CarOption(val id: Long, val name: String, val enabled: Boolean, val locked: Boolean) {
    val title get() = name
    val isChecked get() = enabled
    val isDisabled get() = locked
}
