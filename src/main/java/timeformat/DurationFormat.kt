package timeformat

/**
 * A duration in seconds as the taximeters show it: minutes and seconds, with hours in front once there are any
 * (75 → "01:15", 3725 → "1:02:05").
 */
fun formatDuration(seconds: Long): String {
    val h = seconds / 3600
    val m = seconds % 3600 / 60
    val s = seconds % 60
    return if (h > 0) String.format("%d:%02d:%02d", h, m, s) else String.format("%02d:%02d", m, s)
}

@JvmName("formatDurationOf")
fun Long.formatDuration() = formatDuration(this)
