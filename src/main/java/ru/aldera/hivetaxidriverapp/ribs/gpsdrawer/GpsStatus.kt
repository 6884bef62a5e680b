/*
 * Drives the drawer's icon and title; every value except OK keeps the icon pulsing.
 */
package ru.aldera.hivetaxidriverapp.ribs.gpsdrawer

enum class GpsStatus {
    OK,
    BAD_ACCURACY,
    FAKE_GPS,
    ERROR
}
