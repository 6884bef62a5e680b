/*
 * Toolbar back button that shows the shared back icon and forwards clicks.
 */
package app.inspection

import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable

@Composable
fun BackButtonContent(
    onClick: () -> Unit
) {
    val icon = ComposableIcons.backIcon

    IconButton(
        onClick = onClick,
        content = icon
    )
}
