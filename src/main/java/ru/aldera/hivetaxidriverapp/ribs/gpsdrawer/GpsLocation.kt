/*
 * Empty type; the drawer view ignores its contents and treats each emission as a reset signal.
 */
package ru.aldera.hivetaxidriverapp.ribs.gpsdrawer

class GpsLocation
