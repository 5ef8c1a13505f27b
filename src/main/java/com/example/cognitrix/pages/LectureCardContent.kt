/*
 * Renders one lecture as a card whose title toggles a collapsible list of its videos.
 * LectureCardContent holds the lecture data. When it is invoked from a lazy list item, it creates
 * the expanded flag and passes it, with its other fields, to LectureCardBody. The body flips that
 * flag on a title click. It shows VideoListContent only while the flag is true, passing on the
 * view model, context and selection callback unchanged.
 */
package com.example.cognitrix.pages

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.example.cognitrix.api.Dataload.CourseViewModel
import com.example.cognitrix.api.Dataload.Video

@Composable
internal fun ColumnScope.LectureCardBody(
    lectureNumber: String,
    expanded: MutableState<Boolean>,
    videoList: List<Video>,
    model: CourseViewModel,
    context: Context,
    onVideoSelected: (String) -> Unit
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The whole padded, full-width row is clickable, so a tap anywhere on it inverts expanded,
        // and the list animates in or out. With lectureNumber "4" the row reads Lecture 4.
        Text(
            "Lecture $lectureNumber",
            color = Color.Black,
            modifier = Modifier
                .fillMaxWidth()
                .clickable { expanded.value = !expanded.value }
                .padding(16.dp),
            style = MaterialTheme.typography.bodyMedium
        )
        // This resolves to the ColumnScope variant from the inner Column. Its content receiver is
        // AnimatedVisibilityScope, which VideoListContent requires as its receiver. An empty
        // videoList expands to nothing.
        AnimatedVisibility(expanded.value) {
            VideoListContent(videoList, model, context, onVideoSelected)
        }
    }
}

internal class LectureCardContent(
    private val lectureNumber: String,
    private val videoList: List<Video>,
    private val viewModel: CourseViewModel,
    private val context: Context,
    private val onVideoSelected: (String) -> Unit
) {
    /**
     * The flag is kept with remember, not rememberSaveable, so it starts false. It goes back to
     * collapsed whenever this item leaves composition, such as when it is scrolled away in a lazy
     * list.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Expanded state of the lecture card, shared with the card body
        val isExpanded = remember { mutableStateOf(false) }

        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(5.dp),
            elevation = CardDefaults.cardElevation(defaultElevation = 4.dp)
        ) {
            LectureCardBody(
                lectureNumber = lectureNumber,
                expanded = isExpanded,
                videoList = videoList,
                model = viewModel,
                context = context,
                onVideoSelected = onVideoSelected
            )
        }
    }
}
