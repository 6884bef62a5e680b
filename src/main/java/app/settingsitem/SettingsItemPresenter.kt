package app.settingsitem

interface SettingsItemPresenter {
    /** Told the driver's new sound volume (a fraction, 0.5 for 50%). */
    interface Listener {
        fun setVolume(volume: Float)
    }
}
