package app.inspection

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import app.ui.appbar.getBackgroundColor

/**
 * The inspection screen: the app bar over the photo slots and the send button.
 */
@Composable
fun InspectionScreen(view: InspectionInputPort) {
    val state by view.stateFlow.collectAsState()
    val listState = rememberLazyListState()
    Column(modifier = Modifier.fillMaxSize().background(getBackgroundColor())) {
        InspectionScreenContent(view)
        InspectionListContent(items = state.items, listState = listState, onClick = view::onAction)
    }
}

/** The screen's app bar: the title with a back arrow. */
@Composable
fun AppBar(title: String, onClickBack: () -> Unit) = MessageContent(message = title, onClick = onClickBack)
