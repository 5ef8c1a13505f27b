/*
 * Shows one course: a spinner or an error until details load, then the course and video titles, a
 * tab row and a pager with one page per tab. The tab row and pager share one PagerState, so a tab
 * click and a swipe move the same page index. All data comes from the activity's own
 * CourseViewModel, whose Compose state drives recomposition.
 */
package com.example.cognitrix.pages

import android.content.res.Configuration
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import com.example.cognitrix.api.Dataload.CourseViewModel
import com.example.cognitrix.api.Dataload.Resource

class CourseActivity : ComponentActivity() {
    private val viewModel: CourseViewModel by viewModels()
    private val tabs = listOf("Description", "Lectures", "Recommendations", "Notes", "Shared Notes")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before setContent, once per onCreate; a missing courseId extra is passed as an
        // empty string.
        courseScreenFetch(viewModel, this, intent.getStringExtra("courseId") ?: "")
        setContent {
            MaterialTheme {
                // Reading the state here recomposes the whole screen whenever the course result
                // changes.
                when (val course = viewModel.courseDetails.value) {
                    is Resource.Loading -> LoadingState()
                    is Resource.Error -> Text(course.message, Modifier.padding(16.dp), color = MaterialTheme.colorScheme.error)
                    is Resource.Success -> Column(Modifier.fillMaxSize()) {
                        // videoDetail wins once it is set, so a video chosen later replaces the
                        // course's current video in the title and the pages.
                        val video = viewModel.videoDetail.value ?: course.data.currentVideo
                        // Five pages, one for each entry of tabs.
                        val pagerState = rememberPagerState(pageCount = { tabs.size })
                        val scope = rememberCoroutineScope()
                        val configuration = LocalConfiguration.current
                        Text(course.data.course.title, Modifier.padding(start = 16.dp, top = 16.dp), style = MaterialTheme.typography.labelLarge)
                        Text(video.title, Modifier.padding(16.dp), style = MaterialTheme.typography.titleLarge)
                        ScrollableTabRow(
                            selectedTabIndex = pagerState.currentPage,
                            edgePadding = 0.dp,
                            indicator = { TabIndicator(pagerState)(it) }
                        ) {
                            // Screen width is passed as a Float of dp.
                            TabsRow(tabs, pagerState, configuration.screenWidthDp.toFloat(), scope)()
                        }
                        // Each page gets a new CoursePage, which holds no state, and the landscape
                        // flag from the current configuration.
                        HorizontalPager(state = pagerState, modifier = Modifier.fillMaxSize()) { page ->
                            PagerPageContent(
                                configuration.orientation == Configuration.ORIENTATION_LANDSCAPE,
                                video, CoursePage(), viewModel, this@CourseActivity, viewModel.courseDetails
                            )(this, page)
                        }
                    }
                }
            }
        }
    }
}
