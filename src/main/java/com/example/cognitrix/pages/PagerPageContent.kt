/*
 * Renders the body of one pager page on a video screen, choosing its content by page index. Every
 * page shares the same view model, context and video detail. The lecture page reads the
 * course-details state inside composition, so it recomposes when that state changes. Clicks on
 * lectures or recommendations send a URL back into the view model to load another video.
 */
package com.example.cognitrix.pages

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.example.cognitrix.api.Dataload.CourseDetailsResponse
import com.example.cognitrix.api.Dataload.CourseViewModel
import com.example.cognitrix.api.Dataload.Resource
import com.example.cognitrix.api.Dataload.VideoDetail
import android.content.Context

class PagerPageContent(
    private val isLandscape: Boolean,
    private val data: VideoDetail,
    private val page: CoursePage,
    private val viewModel: CourseViewModel,
    private val context: Context,
    private val courseData: State<Resource<CourseDetailsResponse>>
) {
    @Composable
    operator fun invoke(scope: PagerScope, i: Int) {
        // Landscape gets wider side padding (32 dp versus 16 dp) and no vertical padding, so each
        // page's content starts at the top-left.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = if (isLandscape) 32.dp else 16.dp, vertical = 0.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // i is the page index the pager passes in; any value outside 0 to 4 matches no branch
            // and leaves the box empty.
            when (i) {
                // The description is shown in full with visible overflow rather than being
                // truncated.
                0 -> Text(
                    text = "In this video, the following topics have been discussed: ${data.description}",
                    modifier = Modifier.padding(horizontal = 0.dp, vertical = 16.dp),
                    overflow = TextOverflow.Visible
                )
                1 -> Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
                    // Lecture clicks only load the chosen video; they do not mark it watched.
                    page.Lecture(
                        courseDetails = courseData.value,
                        onVideoClick = { url -> viewModel.fetchVideoDetails(context, url) },
                        viewModel = viewModel,
                        context = context
                    )
                }
                // Recommendations are looked up by the current video's id; a click both loads the
                // clicked video and marks it watched, with an empty completion callback.
                2 -> page.RecommendationScreen(
                    viewModel = viewModel,
                    file_id = data.id,
                    context = context,
                    modifier = Modifier.fillMaxSize(),
                    onVideoClick = { url ->
                        viewModel.fetchVideoDetails(context, url)
                        viewModel.markWatched(context, url) {}
                    }
                )
                // Notes are keyed by the same video id that drives the recommendations page.
                3 -> NotesScreen(
                    videoId = data.id,
                    viewModel = viewModel,
                    context = context
                )
                4 -> Text("Shared Notes Content")
            }
        }
    }
}
