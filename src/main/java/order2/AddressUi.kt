/*
 * Carries an address's display texts, enabled flag and option strings.
 */
package order2

class AddressUi(
    val title: String?,
    val enabled: Boolean,
    val subtitle: String?,
    val note: String?,
    val options: List<String?>?
)
