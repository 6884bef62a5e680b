/*
 * Empty class without members; SettingsFactory only receives and stores an instance.
 */
package app.settings

class SettingsStability
