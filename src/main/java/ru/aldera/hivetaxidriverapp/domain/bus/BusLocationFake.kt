package ru.aldera.hivetaxidriverapp.domain.bus

/** Posted for a fix from a mock (fake GPS) provider. */
class BusLocationFake
