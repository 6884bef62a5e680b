/*
 * Holds one offer id, typed as a String rather than a Long.
 */
package ru.aldera.hivetaxidriverapp.domain.bus

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class BusOrderOfferExpired(val offerId: String)
