/*
 * Holds the screen state for courses, videos, recommendations, the leaderboard and notes, and
 * fills it from ApiService calls. Every call goes through request, which runs the calls one at a
 * time under a mutex in viewModelScope and routes exceptions to a per-call handler. Course lists
 * are published as LiveData with a shared loading flag; the rest is Compose state that screens
 * read directly, so writes here trigger recomposition.
 */
package com.example.cognitrix.api.Dataload

import android.content.Context
import android.util.Log
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.launch

class CourseViewModel : ViewModel() {
    private val loading = MutableLiveData(false)
    private val ongoingCourses = MutableLiveData<List<Course>>()
    private val remainingCourses = MutableLiveData<List<Course>>()
    /**
     * Starts as Loading so the course screen shows a spinner before the first fetch.
     */
    val courseDetails = mutableStateOf<Resource<CourseDetailsResponse>>(Resource.Loading)
    val videoDetail = mutableStateOf<VideoDetail?>(null)
    val relatedVideos = mutableStateOf(listOf<RecommendationVideo>())
    val isRecommendationLoading = mutableStateOf(false)
    /**
     * Last recommendation page loaded; 0 means none, so a non-first load from here asks for page
     * 1.
     */
    private var recommendationPage = 0
    val leaderboard = mutableStateOf(listOf<LeaderData>())
    val leaderboardError = mutableStateOf("")
    val notes = mutableStateOf(listOf<String>())

    // Requests run one at a time in call order, so a refetch sees the change requested before it.
    private val requests = Mutex()

    fun isLoading(): LiveData<Boolean> = loading
    fun getOngoingCourses(): LiveData<List<Course>> = ongoingCourses
    fun getRemainingCourses(): LiveData<List<Course>> = remainingCourses

    /**
     * The lock is held across the network call, so one slow request delays every queued one. A
     * fresh ApiService per request picks up the current token. Without onError a failure is only
     * logged and the state is left as it was.
     */
    private fun request(
        context: Context,
        onError: (Exception) -> Unit = { Log.e("CourseViewModel", "request failed", it) },
        block: suspend ApiService.() -> Unit
    ) = viewModelScope.launch {
        requests.withLock {
            try {
                RetrofitClient.api(context).block()
            } catch (e: Exception) {
                onError(e)
            }
        }
    }

    // Loading stays true until every course list asked for has come back.
    private var courseFetches = 0

    private fun fetchCourses(context: Context, target: MutableLiveData<List<Course>>, fetch: suspend ApiService.() -> List<Course>) {
        courseFetches++
        loading.value = true
        request(context) {
            try {
                target.value = fetch()
            } finally {
                // finally runs on failure too, so the count always comes back down. With two
                // fetches pending the count goes 2, 1, 0 and loading turns false only at 0; a
                // failed fetch leaves its list unchanged and is then logged.
                loading.value = --courseFetches > 0
            }
        }
    }

    fun fetchOngoingCourses(context: Context) = fetchCourses(context, ongoingCourses) { ongoingCourses() }

    fun fetchRemainingCourses(context: Context) = fetchCourses(context, remainingCourses) { remainingCourses() }

    fun enrollInCourse(context: Context, courseId: String) = request(context) { enroll(courseId) }

    fun fetchCourseDetails(context: Context, courseId: String) =
        request(context, { courseDetails.value = Resource.Error(it.message ?: "Could not load the course") }) {
            // Set inside the lock, so a second course load shows the spinner only once its turn
            // comes.
            courseDetails.value = Resource.Loading
            val details = courseDetails(courseId)
            // Set before Success so the course screen, which prefers videoDetail, starts on the
            // course's current video.
            videoDetail.value = details.currentVideo
            courseDetails.value = Resource.Success(details)
        }

    fun fetchVideoDetails(context: Context, videoId: String) = request(context) { videoDetail.value = videoDetails(videoId) }

    /**
     * onComplete runs only when the watch call returns; a failure skips it.
     */
    fun markWatched(context: Context, videoId: String, onComplete: () -> Unit) =
        request(context) { watch(videoId); onComplete() }

    fun unmarkWatched(context: Context, videoId: String, onComplete: () -> Unit) =
        request(context) { unwatch(videoId); onComplete() }

    fun loadRecommendations(videoId: String, context: Context, isFirstLoad: Boolean) = request(context) {
        isRecommendationLoading.value = true
        try {
            // A first load asks for page 1; otherwise it asks for the page after the last one
            // loaded, e.g. 3 after 2.
            val page = if (isFirstLoad) 1 else recommendationPage + 1
            val videos = recommendations(videoId, page)
            relatedVideos.value = if (isFirstLoad) videos else relatedVideos.value + videos
            // Advanced only after success, so a failed page is asked for again next time.
            recommendationPage = page
        } finally {
            isRecommendationLoading.value = false
        }
    }

    // Queued behind the loads already asked for, so none of them refills the list after the reset.
    fun reloadRecommendation() {
        viewModelScope.launch {
            requests.withLock {
                relatedVideos.value = emptyList()
                recommendationPage = 0
            }
        }
    }

    fun fetchLeaderboard(context: Context) =
        request(context, { leaderboardError.value = "Could not load the leaderboard: ${it.message}" }) {
            leaderboard.value = leaderboard()
            // A success clears an earlier error; a failure keeps the last leaderboard list.
            leaderboardError.value = ""
        }

    fun fetchNotes(context: Context, videoId: String) = request(context) { notes.value = notes(videoId) }

    fun addNote(context: Context, videoId: String, content: String) =
        request(context) { notes.value = addNote(videoId, mapOf("content" to content)) }
}
