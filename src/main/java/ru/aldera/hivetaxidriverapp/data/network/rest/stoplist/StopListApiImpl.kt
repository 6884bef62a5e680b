/*
 * Fetches a text body with a plain GET and turns it into a list of entries, one per line. Only an
 * HTTP 200 body is read; any other status, or an IOException, yields null.
 */
package ru.aldera.hivetaxidriverapp.data.network.rest.stoplist

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import app.logging.Logger

class StopListApiImpl : StopListApi {
    override suspend fun getBlockList(url: String): List<String>? {
        val result: List<String>? = null
        var conn: HttpURLConnection? = null
        try {
            val uobj = URL(url)
            conn =
                uobj.openConnection() as HttpURLConnection
            // Values are in milliseconds, so connecting and each read may each wait up to ten
            // seconds.
            conn.readTimeout = 10000
            conn.connectTimeout = 10000
            conn.requestMethod = "GET"
            conn.instanceFollowRedirects = true
            conn.useCaches = false
            conn.doInput = true
            var resultStr: String? = null
            if (conn.responseCode == HttpURLConnection.HTTP_OK) {

                val bos = ByteArrayOutputStream()

                var b: Int

                conn.inputStream.use { input ->
                    while (input.read().also { b = it } != -1) {
                        bos.write(b)
                    }
                }

                bos.close()

                // Bytes are decoded with the platform default charset.
                resultStr = bos.toString()
            }

            Logger.tag("STOP_LIST")
            Logger.log("<-- ${conn.responseCode} \n $resultStr")
            conn.disconnect()

            // Trims spaces and control characters from both ends, removes a fixed store-page
            // prefix wherever it occurs, then splits on newlines: "  a\nb " becomes ["a", "b"].
            return resultStr?.trim { it <= ' ' }
                ?.replace("https://play.google.com/store/apps/details?id=", "")
                ?.split("\n")

        } catch (ex: IOException) {
            ex.printStackTrace()
        } finally {
            conn?.disconnect()
        }
        return result
    }
}
