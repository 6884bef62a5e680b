/*
 * Declares one suspending call that loads a list of strings from a URL, which may be null.
 */
package ru.aldera.hivetaxidriverapp.data.network.rest.stoplist

interface StopListApi {
    suspend fun getBlockList(url: String): List<String>?
}
