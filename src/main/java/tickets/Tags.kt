/*
 * Three ticket category flags; the no-argument constructor sets all of them to false.
 */
package tickets

data class Tags(
    val isPassenger: Boolean,
    val isCargo: Boolean,
    val isPackage: Boolean
) {
    constructor() : this(
        isPassenger = false,
        isCargo = false,
        isPackage = false
    )
}
