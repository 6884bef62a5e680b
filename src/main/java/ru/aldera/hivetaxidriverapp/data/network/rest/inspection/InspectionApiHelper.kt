package ru.aldera.hivetaxidriverapp.data.network.rest.inspection

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import java.io.File

/**
 * Sends the photos of a car inspection (files on the device) to the local server, signed with the organization's
 * HMAC keys.
 */
class InspectionApiHelper(private val api: InspectionApi) {

    suspend fun uploadPhotos(orderId: Long, paths: List<String>) = api.uploadPhotos(orderId, paths.map {
        MultipartBody.Part.createFormData("photo", File(it).name, File(it).asRequestBody("image/jpeg".toMediaType()))
    })

    interface InspectionApi {
        @Multipart
        @POST("api/driver-app/1.0/inspection/{orderId}/photos")
        suspend fun uploadPhotos(@Path("orderId") orderId: Long, @Part photos: List<MultipartBody.Part>)
    }
}
