/*
 * Base for location sources, which begin delivering fixes on start and cease on stop.
 */
package app.location

import android.location.Criteria

abstract class LocationProvider {
    init {
        Criteria().apply {
            this.accuracy = Criteria.ACCURACY_MEDIUM
            this.speedAccuracy = Criteria.ACCURACY_HIGH
        }
    }

    abstract fun start()
    abstract fun stop()
}
