/*
 * Builds the content of the course screen's tabs: lecture cards grouped from the course videos, a
 * two-column recommendation grid with paging, single recommendation cards, and the notes list with
 * its input. Recommendation paging is split between three effects that share CourseViewModel
 * state: one loads the first page per file_id, one asks for more when the grid reaches its end,
 * and one resets the list on dispose. Notes are fetched per video and replaced by the server's
 * list after each add.
 */
package com.example.cognitrix.pages

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.example.cognitrix.api.Dataload.CourseDetailsResponse
import com.example.cognitrix.api.Dataload.CourseViewModel
import com.example.cognitrix.api.Dataload.RecommendationVideo
import com.example.cognitrix.api.Dataload.Resource

class CoursePage {

    /**
     * One card per lecture, in the order the course lists its videos.
     */
    @Composable
    fun Lecture(courseDetails: Resource<CourseDetailsResponse>, onVideoClick: (String) -> Unit, viewModel: CourseViewModel, context: Context) {
        // Draws nothing while loading or after an error.
        if (courseDetails !is Resource.Success) return
        LazyColumn {
            // groupBy keeps the order in which lecture numbers first appear, e.g. videos in
            // lectures 2, 1, 2 give cards for 2 then 1.
            courseDetails.data.videos.groupBy { it.lecture }.forEach { (lecture, videos) ->
                item { LectureCardContent(lecture.toString(), videos, viewModel, context, onVideoClick)(this) }
            }
        }
    }

    /**
     * Loads the first page for file_id, the next page while the grid shows its last item, and
     * resets the list when it leaves the screen or the video changes.
     */
    @Composable
    fun RecommendationScreen(viewModel: CourseViewModel, file_id: String, context: Context, modifier: Modifier, onVideoClick: (String) -> Unit) {
        val gridState = rememberLazyGridState()
        val shouldLoadMore = remember {
            derivedStateOf {
                val total = gridState.layoutInfo.totalItemsCount
                // True only when the last item is on screen, e.g. with 6 items the last visible
                // index is 5; an empty grid is never true, so the first page has to come from the
                // file_id effect.
                total > 0 && gridState.layoutInfo.visibleItemsInfo.lastOrNull()?.index == total - 1
            }
        }
        DisposableEffect(file_id) { ReloadRecommendationOnDispose(viewModel) }
        LaunchedEffect(file_id) { loadFirstRecommendations(viewModel, file_id, context) }
        // Keyed on the list size too, so after a page is appended while the end is still visible
        // the effect runs again.
        LaunchedEffect(shouldLoadMore.value, viewModel.relatedVideos.value.size) {
            loadMoreRecommendations(shouldLoadMore, viewModel, file_id, context, viewModel.isRecommendationLoading)
        }
        LazyVerticalGrid(columns = GridCells.Fixed(2), modifier = modifier, state = gridState) {
            items(viewModel.relatedVideos.value.size) { index ->
                RecommendationItemContent(this@CoursePage, context, onVideoClick, viewModel.relatedVideos)(this, index)
            }
        }
    }

    @Composable
    fun VideoItem(video: RecommendationVideo, context: Context, onVideoSelected: (String) -> Unit) {
        // The whole card is the click target and hands the video id on.
        Card(Modifier.padding(6.dp).fillMaxWidth().clickable { onVideoSelected(video.id) }) {
            Text(video.title, Modifier.padding(12.dp), fontWeight = FontWeight.SemiBold)
            Text(video.duration, Modifier.padding(start = 12.dp, bottom = 12.dp), style = MaterialTheme.typography.bodySmall)
        }
    }
}

@Composable
fun NotesScreen(videoId: String, viewModel: CourseViewModel, context: Context) {
    var note by remember { mutableStateOf("") }
    // Refetches when the video changes, not on each recomposition.
    LaunchedEffect(videoId) { viewModel.fetchNotes(context, videoId) }
    Column(Modifier.fillMaxSize().padding(vertical = 16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        viewModel.notes.value.forEach { Text(it) }
        OutlinedTextField(note, { note = it }, Modifier.fillMaxWidth(), label = { Text("New note") })
        // The note is passed before the field is cleared; the button stays disabled until the text
        // has a non-blank character.
        Button(onClick = { viewModel.addNote(context, videoId, note); note = "" }, enabled = note.isNotBlank()) {
            Text("Add note")
        }
    }
}
