/*
 * View-facing operations: read the option list, observe list and toggle-result streams, toggle an
 * option and go back.
 */
package options

import app.sheet.BaseContract
import kotlinx.coroutines.flow.Flow
import options.model.CarOption

interface OptionsInteractorContract : BaseContract {
    fun getOptionList(): List<CarOption>
    fun getEnabledStream(): Flow<Long?>

    fun goBack()
    fun getOptionsStream(): Flow<Any>
    fun selectOption(id: Long)
}
