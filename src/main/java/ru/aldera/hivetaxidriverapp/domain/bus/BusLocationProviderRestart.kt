package ru.aldera.hivetaxidriverapp.domain.bus

/** Posted when the monitor switches to another provider (0 GPS, 1 fused). */
class BusLocationProviderRestart(val priority: Byte)
