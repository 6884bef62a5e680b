/*
 * Value holder for three independent flags: passenger, cargo, package.
 */
package app.ticket

data class Tags(
    val isPassenger: Boolean,
    val isCargo: Boolean,
    val isPackage: Boolean
)
