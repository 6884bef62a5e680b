package app.sheet

/**
 * Marker of every screen's view-model contract: the interface its view calls and its interactor implements.
 */
interface BaseContract
