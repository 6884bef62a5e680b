/*
 * Immutable record of an installed app's uid, package name, name and debuggable flag.
 */
package app.driver.state

class InstalledApp(
  val uid: Int,
  val packageName: String,
  val name: String,
  val debuggable: Boolean
)
