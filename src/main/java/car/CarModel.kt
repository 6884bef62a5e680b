/*
 * Immutable car record whose data class equality compares id, model and regNum.
 */
package car

data class CarModel(
    val id: Long,
    val model: String,
    val regNum: String
)
