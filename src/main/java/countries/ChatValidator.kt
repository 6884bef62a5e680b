/*
 * Looks up four countries by ISO code, ignoring case: each getter lowercases the code and returns
 * null for a null or unknown one.
 */
package countries

import by.bertel.berteldriver.R

/**
 * The countries the phone entry knows, by ISO code: phone code, name, flag and phone mask ('#' a digit).
 */
object ChatValidator {
    const val VALIDATOR_INDEX = 0

    private class Country(val code: String, val name: String, val mask: String)

    /**
     * Russia and Kazakhstan share +7 and the same mask, so the phone code alone does not tell them
     * apart.
     */
    private val countries = mapOf(
        "ru" to Country("+7", "Russia", "(###) ###-##-##"),
        "by" to Country("+375", "Belarus", "(##) ###-##-##"),
        "kz" to Country("+7", "Kazakhstan", "(###) ###-##-##"),
        "uz" to Country("+998", "Uzbekistan", "(##) ###-##-##")
    )

    @JvmStatic
    fun isValid(iso: String?): Boolean = countries.containsKey(iso?.lowercase())

    /**
     * Every known country gets the same drawable; an unknown or null code gives null.
     */
    @JvmStatic
    fun getFlagRes(iso: String?): Int? = if (isValid(iso)) R.drawable.ic_country_flag else null

    @JvmStatic
    fun getPhoneCode(iso: String?): String? = countries[iso?.lowercase()]?.code

    @JvmStatic
    fun getCountryName(iso: String?): String? = countries[iso?.lowercase()]?.name

    @JvmStatic
    fun getPhoneMask(iso: String?): String? = countries[iso?.lowercase()]?.mask
}
