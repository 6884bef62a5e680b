/*
 * Wraps the list of Operation values read from the JSON key "operations".
 */
package ru.aldera.hivetaxidriverapp.data.network.rest.money.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class Payments(
    val operations: List<Operation>
)
