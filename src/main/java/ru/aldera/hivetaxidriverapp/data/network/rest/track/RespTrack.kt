package ru.aldera.hivetaxidriverapp.data.network.rest.track

/**
 * Answer to a track upload.
 */
class RespTrack
