package com.example.cognitrix.pages

import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import com.example.cognitrix.MainActivity
import com.example.cognitrix.StandIn
import com.example.cognitrix.api.Dataload.CourseViewModel
import com.example.cognitrix.api.Dataload.Resource
import com.example.cognitrix.logIn
import com.example.cognitrix.waitFor
import com.example.cognitrix.waitForText
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CourseActivityTest {
    @get:Rule(order = 0)
    val standIn = StandIn()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    /**
     * Set only by openCourse; a test that skips it fails on these lateinit fields.
     */
    private lateinit var scenario: ActivityScenario<CourseActivity>
    private lateinit var viewModel: CourseViewModel

    /** Signs in, taps the ongoing course on home and starts the intent that tap sent. */
    private fun openCourse() {
        // use closes the MainActivity scenario once the tap is done, because the course screen is
        // launched separately from the recorded intent.
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.logIn()
            compose.waitForText("Algorithms")
            compose.onNodeWithText("Algorithms").performClick()
        }
        // nextStartedActivity hands back the intent that the course tap started but Robolectric
        // did not run.
        scenario = ActivityScenario.launch(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
        scenario.onActivity { viewModel = ViewModelProvider(it)[CourseViewModel::class.java] }
        compose.waitForText("Description")
    }

    private fun assertProgress(expected: Int) {
        // A Loading or Error resource casts to null, so waitFor keeps polling until a Success
        // carries the expected progress.
        scenario.onActivity { courseScreenFetch(viewModel, it, "c1") }
        compose.waitFor { (viewModel.courseDetails.value as? Resource.Success)?.data?.course?.progress == expected }
        compose.waitForText("Description")
    }

    @Test
    fun opensOnCurrentVideoWithFiveTabs() {
        openCourse()
        compose.onNodeWithText("Searching").assertExists()
        compose.onNodeWithText("binary search on sorted arrays", substring = true).assertExists()
        listOf("Lectures", "Recommendations", "Notes", "Shared Notes").forEach { compose.onNodeWithText(it).assertExists() }
    }

    @Test
    fun selectingLectureVideoLoadsAndMarksIt() {
        openCourse()
        compose.onNodeWithText("Lectures").performClick()
        compose.onNodeWithText("Lecture 2").performClick()
        compose.onNodeWithText("1. Graphs - 15:40").performClick()
        compose.waitFor { viewModel.videoDetail.value?.id == "v3" }
        compose.onNodeWithText("Description").performClick()
        compose.waitForText("breadth-first and depth-first search")
        assertProgress(50)
    }

    @Test
    fun checkboxMarksAndUnmarksWatched() {
        openCourse()
        compose.onNodeWithText("Lectures").performClick()
        compose.onNodeWithText("Lecture 1").performClick()
        // Index 1 is the second toggleable node under Lecture 1; the first click moves progress to
        // 50 and the repeat click brings it back to 25.
        compose.onAllNodes(isToggleable())[1].performClick()
        assertProgress(50)
        compose.onNodeWithText("Lectures").performClick()
        compose.onNodeWithText("Lecture 1").performClick()
        compose.onAllNodes(isToggleable())[1].performClick()
        assertProgress(25)
    }

    @Test
    fun recommendationsPageInWithoutCurrentVideo() {
        openCourse()
        compose.onNodeWithText("Recommendations").performClick()
        compose.waitFor { viewModel.relatedVideos.value.isNotEmpty() }
        // Scrolling the last scrollable list to its final loaded item asks for the next page until
        // at least 9 videos are loaded; a page that adds nothing makes waitFor time out after 10
        // seconds.
        while (viewModel.relatedVideos.value.size < 9) {
            val size = viewModel.relatedVideos.value.size
            compose.onAllNodes(hasScrollToIndexAction()).onLast().performScrollToIndex(size - 1)
            compose.waitFor { viewModel.relatedVideos.value.size > size }
        }
        // The current video "v2" is kept out of the recommendations.
        assertFalse(viewModel.relatedVideos.value.any { it.id == "v2" })
        compose.onAllNodes(hasScrollToIndexAction()).onLast().performScrollToIndex(2)
        compose.onNodeWithText("Shortest Paths").performClick()
        // Once "v4" is chosen it becomes current and "v2" may be recommended.
        compose.waitFor { viewModel.videoDetail.value?.id == "v4" && viewModel.relatedVideos.value.any { it.id == "v2" } }
        compose.onNodeWithText("Notes").performScrollTo().performClick()
        // Leaving the Recommendations tab empties the list.
        compose.waitFor { viewModel.relatedVideos.value.isEmpty() }
        assertProgress(50)
    }

    @Test
    fun addedNoteShowsInList() {
        openCourse()
        compose.onNodeWithText("Notes").performScrollTo().performClick()
        compose.onNodeWithText("New note").performTextInput("Review binary search")
        compose.onNodeWithText("Add note").performClick()
        compose.waitForText("Review binary search")
    }
}
