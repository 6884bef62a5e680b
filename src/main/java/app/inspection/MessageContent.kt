/*
 * Top app bar that shows a message as its title, with a back button.
 */
package app.inspection

import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable

@Composable
fun MessageContent(message: String, onClick: () -> Unit) {

    TopAppBar(
        title = { TitleText(text = message) },
        navigationIcon = { BackButtonContent(onClick = onClick) }
    )
}
