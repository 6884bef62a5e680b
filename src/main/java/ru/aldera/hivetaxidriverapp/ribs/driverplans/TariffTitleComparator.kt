/*
 * Sorts plans by title without regard to case, lowercasing with Locale.ROOT so the order does not
 * depend on the device language.
 */
package ru.aldera.hivetaxidriverapp.ribs.driverplans

import tariff.DriverPlanModel
import java.util.Locale

object TariffTitleComparator : Comparator<DriverPlanModel> {
    override fun compare(o1: DriverPlanModel, o2: DriverPlanModel): Int {
        return o1.title.lowercase(Locale.ROOT).compareTo(o2.title.lowercase(Locale.ROOT))
    }
}
