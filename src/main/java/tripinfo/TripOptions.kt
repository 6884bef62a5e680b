/*
 * Holds three flags for passenger, cargo and package trip options.
 */
package tripinfo

class TripOptions(val isPassenger: Boolean, val isCargo: Boolean, val isPackage: Boolean)
