package ru.aldera.hivetaxidriverapp.data.network.rest.prinono.models

/**
 * A car the driver can offer tickets with.
 */
data class CarInfo(val brandId: Long, val brandName: String, val modelId: Long, val modelName: String, val regNum: String)
