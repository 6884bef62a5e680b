/*
 * Empty marker type; each emission resets the drawer's source radio group and error count.
 */
package ru.aldera.hivetaxidriverapp.ribs.gpsdrawer

class GpsDrawerEvent
