/*
 * Records a GPS trail per order as GPX text in files under the app's tracks folder, then closes,
 * zips and uploads it. While paused is false, live points are appended line by line to
 * track<id>.gpx and waypoints to point<id>.gpx. finishTrack runs exportTrack on a background
 * executor. That step either writes the header or, when finish is false, appends closing text
 * built from the points file and the tablProgressTaximetr table. The closed file is then zipped
 * and both gpx files are deleted. Every zip and leftover gpx in the folder is uploaded, and each
 * zip is deleted only once the server answers.
 */
package app.track.recorder

import android.content.Context
import android.location.Location
import android.provider.Settings
import by.bertel.berteldriver.R
import app.network.call.NetworkCall
import app.network.call.ResponseCallback
import app.db.DbHelper
import app.driver.state.DriverState
import app.logging.Logger
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import app.theme.TimeUtils
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.FileWriter
import java.io.IOException
import java.io.InputStreamReader
import java.math.BigDecimal
import java.util.HashSet
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.ISODateTimeFormat
import retrofit2.Response
import ru.aldera.hivetaxidriverapp.data.network.ApiProvider
import ru.aldera.hivetaxidriverapp.data.network.rest.track.RespTrack

class TrackRecorder(private val context: Context, private val settings: DriverState,
                    private val database: DbHelper,
                    private val apiProvider: ApiProvider) {

    /**
     * Filled lazily by tracksDirectory, so the folder path is built only once.
     */
    private var cachedDirectory: String? = null
    /**
     * Set by finishTrack before the export is queued; while it is true, appendTrackPoint and
     * appendWaypoint drop their input.
     */
    private var paused = false

    /**
     * An orderId of 0 is ignored. When finish is true, paused is cleared and writing the header is
     * queued. When finish is false, paused is set at once, before the background export closes,
     * zips and uploads the track.
     */
    fun finishTrack(orderId: Long, finish: Boolean) {
        if (orderId == 0L) return

        paused = !finish

        BackgroundExecutor.get().execute { exportTrack(orderId, finish) }
    }

    fun appendTrackPoint(orderId: Long, location: Location, gid: Long) {
        if (orderId == 0L || paused) return

        // A gid of 0 or less leaves the comment as gid:; with nothing between, while a gid of 17
        // gives gid:17;.
        val id = if (gid > 0L) "$gid" else ""

        val point = StringBuilder()
                .append("<trkpt lat=\"")
                .append(location.latitude).append("\" lon=\"")
                .append(location.longitude)
                .append("\"><time>").append(currentTimestamp())
                .append("</time><magvar>").append(location.bearing)
                .append("</magvar><speed>").append(location.speed)
                .append("</speed><pdop>").append(location.accuracy)
                .append("</pdop><fix>").append(location.provider)
                .append("</fix><cmt>gid:").append(id).append(";")
                .append("</cmt></trkpt>")
                .toString()

        // When the folder can be neither found nor made, the point is dropped without notice.
        val dir = File(tracksDirectory())
        // Each order has its own file; orderId 42 writes to tracks/track42.gpx, one trkpt per
        // line.
        val path = dir.toString() + "/track" + orderId + ".gpx"

        if (dir.exists() || dir.mkdir()) appendLine(point, path)
    }

    fun appendWaypoint(orderId: Long, location: Location?, comment: String?, symbId: Int) {

        // A null location is skipped, just like order 0 and the paused state.
        if (orderId == 0L || paused || location == null) return

        // Latitude and longitude are rounded to six decimals, so 53.1234567 becomes 53.123457. A
        // null comment is written as the text null by StringBuilder.
        val point = StringBuilder()
                .append("<wpt lat=\"")
                .append(BigDecimal(location.latitude).setScale(6, BigDecimal.ROUND_HALF_UP).toDouble())
                .append("\" lon=\"")
                .append(BigDecimal(location.longitude).setScale(6, BigDecimal.ROUND_HALF_EVEN).toDouble())
                .append("\"><time>").append(currentTimestamp())
                .append("</time><magvar>").append(location.bearing)
                .append("</magvar><speed>").append(location.speed)
                .append("</speed><pdop>").append(location.accuracy)
                .append("</pdop><fix>").append(location.provider)
                .append("</fix><cmt>").append(comment)
                .append("</cmt><sym>").append(symbId)
                .append("</sym></wpt>").toString()

        val dir = File(tracksDirectory())
        // Waypoints go to point<id>.gpx, apart from the track; buildTrackGpx later copies these
        // lines after the track segment.
        val path = dir.toString() + "/point" + orderId + ".gpx"

        if (dir.exists() || dir.mkdir())
            try {
                FileWriter(path, true).use { fw ->
                    fw.write(point + "\n")
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
    }

    /**
     * Opens in append mode, so the file is created if absent and each call adds one line; IO
     * errors are only printed.
     */
    private fun appendLine(line: String, filePath: String) {
        try {
            FileWriter(filePath, true).use { fw ->
                fw.write(line + "\n")
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * Both the header and the closing text are built, but only one is written: the header when
     * finish is true, the output of buildTrackGpx otherwise. Building the closing text creates the
     * points file as a side effect when it is missing, even when finish is true.
     */
    private fun exportTrack(orderId: Long, finish: Boolean) {
        val gpsFolder = File(tracksDirectory())
        val pathDataGps = gpsFolder.toString() + "/track" + orderId + ".gpx"
        if (!gpsFolder.exists()) gpsFolder.mkdir()

        try {
            // The header resource is used as a format string, filled with the app name, the order
            // label and the callsign; a null currentCar gives the text null.
            val header = context.getString(R.string.track_heder)

            val heder = String.format(header,
                    context.resources.getString(R.string.app_name),
                    context.getString(R.string.track_order) + " " + orderId,
                    context.getString(R.string.track_callsign) + " " + settings.currentCar?.callSign)

            val trackPoints = "$heder\n"
            val endPoints = buildTrackGpx(orderId) + "\n"

            val strStream: String = if (finish) trackPoints else endPoints
            FileWriter(pathDataGps, true).use { it.write(strStream) }
        } catch (e: IOException) {
            e.printStackTrace()
        }

        if (!finish) {
            paused = true

            try {
                val folder = File(tracksDirectory())
                val filePath = "$folder/track$orderId.gpx"
                val pointPath = "$folder/point$orderId.gpx"
                val zipFilePath = "$folder/track$orderId.zip"

                // Copies track<id>.gpx in 2048-byte chunks into track<id>.zip as one entry named
                // track<id>.gpx. The gpx and point files are deleted only after the zip is
                // written, so an IOException before then keeps them.
                BufferedInputStream(FileInputStream(filePath), 2048).use { origin ->

                    val dest = FileOutputStream(zipFilePath)
                    ZipOutputStream(BufferedOutputStream(dest)).use { out ->
                        val data = ByteArray(2048)

                        val entry = ZipEntry(filePath.substring(filePath.lastIndexOf("/") + 1))
                        out.putNextEntry(entry)

                        var count: Int
                        while (origin.read(data, 0, 2048).also { count = it } != -1) out.write(data, 0, count)
                        origin.close()
                        out.close()
                    }
                }

                val fileForTrack = File(filePath)
                if (fileForTrack.exists())
                    fileForTrack.delete()
                val pointsFile = File(pointPath)
                if (pointsFile.exists())
                    pointsFile.delete()
            } catch (e: IOException) {
                e.printStackTrace()
            }

            // Locks on this, the same monitor as uploadTrack2, so two exports do not scan and
            // rewrite the folder at the same time.
            synchronized(this) {
                val gpsFiles = File(tracksDirectory())
                if (gpsFiles.exists())
                    uploadPending(gpsFiles)
            }
        }
    }

    /**
     * Uploads every zip in the folder, including the one just made and any left from failed
     * uploads. It then closes each remaining gpx order by appending the buildTrackGpx output, zips
     * it and uploads it. Every file name must be track or point, then a number, then .gpx or .zip,
     * or toLong throws.
     */
    private fun uploadPending(gpsFolder: File) {
        val orderIdForPointFile = HashSet<String>()
        for (fileGpx in gpsFolder.listFiles()) {
            val fName = fileGpx.name
            if (!fName.endsWith("zip")) {
                // track and point are both five letters long, so track42.gpx and point42.gpx both
                // give 42.gpx.
                val orderId = fName.substring("track".length)

                // Each gpx file queues its order: a track and point pair is rebuilt and uploaded
                // together, and a lone file too.
                orderIdForPointFile.add(orderId)
            } else {
                //зип файл
                val orderDgd = fName.substring("track".length, fName.length - "zip".length - 1)
                // For track42.zip the substring runs from 5 to 11 - 3 - 1 = 7, which gives 42.
                uploadTrack2(orderDgd.toLong(), fileGpx)
            }
        }
        if (orderIdForPointFile.size == 0) return

        for (order in orderIdForPointFile) {
            // Strips the extension, so 42.gpx gives 42; the paths then rebuild track42.gpx,
            // point42.gpx and track42.zip.
            val orderStr = order.substring(0, order.length - ".gpx".length)
            val orderId = orderStr.toLong()
            val gpsFolder: File = File(tracksDirectory())
            val trackPath = gpsFolder.toString() + "/track" + order
            val pointPath = gpsFolder.toString() + "/point" + order
            val gpsFilePathZip = trackPath.replace(".gpx", ".zip")

            try {
                // When only point42.gpx existed, append mode creates track42.gpx holding just the
                // closing text, without a header.
                FileWriter(trackPath, true).use { fileWriterGPS ->
                    fileWriterGPS.write(buildTrackGpx(orderId) + "\n")
                    fileWriterGPS.close()
                }

                BufferedInputStream(FileInputStream(trackPath), 2048).use { origin ->
                    val dest = FileOutputStream(gpsFilePathZip)
                    ZipOutputStream(BufferedOutputStream(dest)).use { out ->
                        val data = ByteArray(2048)

                        val zipEntry = ZipEntry(trackPath.substring(trackPath.lastIndexOf("/") + 1))
                        out.putNextEntry(zipEntry)
                        var count: Int
                        while (origin.read(data, 0, 2048).also { count = it } != -1) out.write(data, 0, count)
                        origin.close()
                        out.close()
                    }
                }

                // Both gpx files are deleted before the upload starts; if the upload fails, the
                // zip stays and is sent on a later scan.
                File(trackPath).delete()
                File(pointPath).delete()

                uploadTrack2(orderId, File(gpsFilePathZip))

            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    @Synchronized
    private fun uploadTrack2(orderId: Long, fileToUpload: File) {
        try {
            val mediaType = "application/json; charset=UTF-8".toMediaTypeOrNull()
            val reqFile = fileToUpload.asRequestBody(mediaType)
            // Sent as a multipart part named track, carrying the zip's file name.
            val body = MultipartBody.Part.createFormData("track", fileToUpload.name, reqFile)
            val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)

            apiProvider.getTrackApi().uploadTrack(orderId, "YOUR_APP_ID", androidId, body)
                    .enqueue(object : ResponseCallback<RespTrack> {
                        // Any call to onResponse, whatever the status, records the upload in the
                        // database and deletes the zip. onFailure only logs, leaving the zip for
                        // the next uploadPending.
                        override fun onResponse(call: NetworkCall<RespTrack>, response: Response<RespTrack>) {
                            try {
                                synchronized(database) { database.onTrackUploaded() }

                                fileToUpload.delete()
                            } catch (ex: Exception) {
                                Logger.instance.d(ex)
                            }
                        }

                        override fun onFailure(call: NetworkCall<RespTrack>, t: Throwable) {
                            Logger.instance.d(t)
                        }
                    })
        } catch (ex: Exception) {
            // Only errors raised while building or enqueuing the request land here, and they are
            // logged with the order id.
            val errorMesage = "Ошибка создания запроса отправки трека orderId= $orderId"
            val exception = RuntimeException("RideTracker::: 594 $errorMesage", ex)
            Logger.instance.d(exception)
        }
    }

    /**
     * Builds the text that closes a track file. It first closes the trkseg and trk opened earlier
     * in the file, then adds a second trk with rows from tablProgressTaximetr. After that come all
     * waypoint lines from point<id>.gpx, then </gpx>.
     */
    private fun buildTrackGpx(orderId: Long): String {
        val fPointsName = "point$orderId.gpx"
        val folder = tracksDirectory()
        val gpsFolder = File(folder)
        if (!gpsFolder.exists()) gpsFolder.mkdir()

        val fPoints = folder + "/" + fPointsName
        val filePoint = File(fPoints)

        // Creates the points file with one empty line so the read below finds a file; that line is
        // copied into the output as a blank line.
        if (!filePoint.exists()) appendLine("", fPoints)

        var endPoints: String? = null
        try {
            val dirFiNotesles = File((gpsFolder.toString()))
            val inputFile = File(dirFiNotesles, fPointsName)
            val fis = FileInputStream(inputFile)
            val input = InputStreamReader(fis)
            val reader = BufferedReader(input)
            val strBuilder = StringBuilder()
            while (true) {
                val pointStr = reader.readLine() ?: break
                strBuilder.append(pointStr).append("\n")
            }
            fis.close()
            endPoints = strBuilder.toString()

        } catch (e: IOException) {
            e.printStackTrace()
        }
        val trackBuilder = StringBuilder()
                .append("</trkseg>\n </trk>\n")
                .append("<trk>\n")
                .append("<author>" + "проект " + context.resources.getString(R.string.app_name) + "</author>\n")
                .append(" <name>Заказ: " + orderId + "</name>\n")
                .append(" <desc>Таксометр - Позывной: " + settings.currentCar?.callSign + "</desc>\n")
                .append(" <trkseg>")
        // Locks on database, the same monitor onResponse holds around onTrackUploaded.
        synchronized(database) {
            val lineSeparator = "\n"
            var lst: String = lineSeparator
            val db = database.getReadableDatabase()
            // No selection is passed, so every row of the table is read, for any order, sorted by
            // the time column.
            val cursorg = db.query("tablProgressTaximetr", null, null, null, null, null, "time")
            if (cursorg.moveToFirst()) {
                do {
                    // Column 1 is read as epoch milliseconds and printed in the TimeUtils time
                    // zone, in the same format as currentTimestamp.
                    val dt_time = DateTime(cursorg.getLong(1), DateTimeZone.forTimeZone(TimeUtils.instance.timeZone.toTimeZone()))
                    val dtfOut = ISODateTimeFormat.dateTimeNoMillis()
                    val INP = dtfOut.print(dt_time)

                    val ssOUT = StringBuilder()
                            .append("<trkpt lat=\"" + cursorg.getDouble(2) + "\" lon=\"" + cursorg.getDouble(3) + "\"><time>" + INP)
                            .append("</time><magvar>" + cursorg.getString(9)) // bearing
                            .append("</magvar><speed>" + cursorg.getString(10)) // speed
                            .append("</speed><pdop>" + cursorg.getString(11)) // accuracy
                            .append("</pdop><fix>" + cursorg.getString(12)) //provider
                            .append("</fix><cmt>gid:" + cursorg.getString(8)) //gid
                            .append(";</cmt></trkpt>" + lineSeparator)

                    // lst starts as a newline, so the rows begin on the line after the opening
                    // trkseg.
                    lst += ssOUT.toString()
                } while (cursorg.moveToNext())
            }
            cursorg.close()
            trackBuilder.append(lst)
        }
        trackBuilder.append("</trkseg>\n </trk>\n")

        return if (endPoints == null) trackBuilder.append("</gpx>").toString() else trackBuilder.append(endPoints).append("</gpx>").toString()
    }

    /**
     * ISO 8601 text without milliseconds but with the zone offset, using the clock and time zone
     * of TimeUtils.
     */
    private fun currentTimestamp(): String {
        val timeUtils = TimeUtils.instance
        val millis = timeUtils.currentTimeMillis()
        val time = DateTime(millis, DateTimeZone.forTimeZone(timeUtils.timeZone.toTimeZone()))
        return ISODateTimeFormat.dateTimeNoMillis().print(time)
    }

    /**
     * Only the path is cached; each caller creates the folder itself when it is missing.
     */
    private fun tracksDirectory(): String =
            cachedDirectory ?: (context.filesDir.absolutePath + "/tracks").also { cachedDirectory = it }
}
