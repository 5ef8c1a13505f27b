/*
 * Asks the view model for a further page of recommendations for a video, but only when more is
 * wanted and no load is running.
 */
package com.example.cognitrix.pages

import android.content.Context
import android.util.Log
import androidx.compose.runtime.State
import com.example.cognitrix.api.Dataload.CourseViewModel

internal suspend fun loadMoreRecommendations(
    shouldLoadMore: State<Boolean>,
    viewModel: CourseViewModel,
    videoId: String,
    context: Context,
    isLoading: State<Boolean>
) {
    Log.d("Fetchingdat", "pagination time")
    // Skipping while loading keeps a page from being requested twice.
    if (shouldLoadMore.value && !isLoading.value) {
        viewModel.loadRecommendations(videoId, context, isFirstLoad = false)
    }
}
