package requests

/**
 * The car and experience part of a registration.
 */
class DriverInfo(
    @JvmField val brandId: Int, @JvmField val modelId: Int, @JvmField val colorId: Int, @JvmField val year: Int,
    @JvmField val regNum: String?, @JvmField val regNumMask: String?, @JvmField val experience: Int
)
