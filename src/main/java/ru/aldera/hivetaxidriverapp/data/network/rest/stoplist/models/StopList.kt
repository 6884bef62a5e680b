/*
 * JSON model holding one required string field named appList.
 */
package ru.aldera.hivetaxidriverapp.data.network.rest.stoplist.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class StopList(val appList: String)
