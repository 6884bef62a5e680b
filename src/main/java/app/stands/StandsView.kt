/*
 * Contract that StandsPresenter fulfils. It pairs the close and stand-selection commands with a
 * flow of the current stands list.
 */
package app.stands

import app.sheet.BaseContract
import app.standitem.StandItem
import kotlinx.coroutines.flow.Flow

interface StandsView : BaseContract {
    fun close();
    fun selectStand(id: Long);
    fun getStands(): Flow<List<StandItem>>
}
