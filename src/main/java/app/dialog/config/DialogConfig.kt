/*
 * Holds the settings for one dialog: optional texts, optional listeners of the three
 * DialogListener kinds, and three flags that default to true.
 */
package app.dialog.config

import dialog.DialogListener

class DialogConfig(subtitle: String? = null, title: String? = null, description: String? = null, footer: String? = null, primaryAction: DialogListener.Primary? = null, secondaryAction: DialogListener.Secondary? = null, action: DialogListener.Action? = null, enabled: Boolean = true, expanded: Boolean = true, dismissible: Boolean = true) {
    val subtitle: String? = subtitle
    val footer: String? = footer
    val description: String? = description
    val action: DialogListener.Action? = action
    val primaryAction: DialogListener.Primary? = primaryAction
    val secondaryAction: DialogListener.Secondary? = secondaryAction
    val title: String? = title
    /**
     * All properties are read-only vals set from the constructor, so a config cannot change after
     * it is built.
     */
    val isEnabled: Boolean = enabled
    val isDismissible: Boolean = dismissible
    val isExpanded: Boolean = expanded
}
