package sound

/** What the sound picker is opened for: the event's sound key and the uri chosen for it now (null: the default). */
class SoundArgs(val soundKey: String, val soundUri: String?)
