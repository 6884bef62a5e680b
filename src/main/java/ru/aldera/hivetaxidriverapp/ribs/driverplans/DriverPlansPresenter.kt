/*
 * Contract for the plans view: flows of plans, shift end and active-plan state, plus selection and
 * completion callbacks.
 */
package ru.aldera.hivetaxidriverapp.ribs.driverplans

import app.sheet.BaseContract
import kotlinx.coroutines.flow.Flow
import tariff.DriverPlanModel

interface DriverPlansPresenter : BaseContract {

    val plans: Flow<List<DriverPlanModel>>

    val shiftEnded: Flow<Any>

    val hasActivePlan: Flow<Boolean>

    fun selectPlan(driverPlanModel: DriverPlanModel)

    fun onDone()
}
