/*
 * Wraps the list of OrderItem values found under the JSON key "orders".
 */
package ru.aldera.hivetaxidriverapp.data.network.rest.money.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class Orders(
    val orders: List<OrderItem>
)
