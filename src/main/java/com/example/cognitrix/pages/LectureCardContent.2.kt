package com.example.cognitrix.pages

import android.content.Context
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.example.cognitrix.api.Dataload.CourseViewModel
import com.example.cognitrix.api.Dataload.Video

/**
 * One lecture card. The card's expanded state lives here, and LectureCardBody draws the content.
 */
internal class LectureCardContent(
    private val lectureNumber: String,
    private val videoList: List<Video>,
    private val viewModel: CourseViewModel,
    private val context: Context,
    private val onVideoSelected: (String) -> Unit
) {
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
            // The MutableState itself is passed, not its value, so the body can toggle it and this
            // card recomposes.
            LectureCardBody(
                lectureNumber = lectureNumber,
                isExpanded = isExpanded,
                videoList = videoList,
                viewModel = viewModel,
                context = context,
                onVideoSelected = onVideoSelected
            )
        }
    }
}
