package requests

/**
 * A new driver's registration (birthDate as yyyy-MM-ddT00:00:00-00:00, phone digits with the country prefix).
 */
class RegistrationRequest(
    @JvmField val lastName: String?, @JvmField val firstName: String?, @JvmField val middleName: String?,
    @JvmField val sex: Int, @JvmField val birthDate: String?, @JvmField val phone: String?,
    @JvmField val driverInfo: DriverInfo?, @JvmField val email: String?, @JvmField val clientId: Long?,
    @JvmField val referral: String?
)
