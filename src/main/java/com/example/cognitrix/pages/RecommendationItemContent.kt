/*
 * Draws one grid cell of related videos by passing the video at the given index, with the context
 * and selection callback, to the course page's item view.
 */
package com.example.cognitrix.pages

import android.content.Context
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.example.cognitrix.api.Dataload.RecommendationVideo

internal class RecommendationItemContent(
    private val coursePage: CoursePage,
    private val context: Context,
    private val onVideoSelected: (String) -> Unit,
    private val relatedVideos: State<List<RecommendationVideo>>
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        // The list is read at draw time, so the index must fit its current size.
        coursePage.VideoItem(
            relatedVideos.value[index],
            context,
            onVideoSelected
        )
    }
}
