/*
 * Describes one stop: name, enabled flag, code, description and item strings.
 */
package app.model

class StopInfo(
    val name: String?,
    val isEnabled: Boolean,
    val code: String?,
    val description: String?,
    val items: List<String?>?
)
