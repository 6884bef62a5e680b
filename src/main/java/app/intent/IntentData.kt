package app.intent

import android.os.Bundle

/** What MainActivity hands its interactor of a launch or new intent. */
class IntentData(val action: String?, val extras: Bundle?)
