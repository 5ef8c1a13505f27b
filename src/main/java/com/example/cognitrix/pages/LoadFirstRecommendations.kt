/*
 * Starts the first page of recommendations for a video by asking the view model for a first load.
 */
package com.example.cognitrix.pages

import android.content.Context
import android.util.Log
import com.example.cognitrix.api.Dataload.CourseViewModel

internal suspend fun loadFirstRecommendations(
    viewModel: CourseViewModel,
    videoId: String,
    context: Context
) {
    Log.d("Fetchingdat", "first time")
    viewModel.loadRecommendations(videoId, context, isFirstLoad = true)
}
