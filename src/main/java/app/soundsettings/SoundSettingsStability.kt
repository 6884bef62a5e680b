/*
 * Declares an empty class with no members, which the interactor factory takes as a constructor
 * argument.
 */
package app.soundsettings

class SoundSettingsStability
