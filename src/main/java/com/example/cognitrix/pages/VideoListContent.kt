/*
 * Lists the videos of one expanded lecture as clickable cards separated by thin dividers. A tap on
 * a card marks an unwatched video through the view model and then reports the video's id through
 * onVideoSelected. VideoRowContent draws each card's body, including the checkbox. The function
 * must run inside an AnimatedVisibility content block because of its receiver.
 */
package com.example.cognitrix.pages

import android.content.Context
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.example.cognitrix.api.Dataload.CourseViewModel
import com.example.cognitrix.api.Dataload.Video

@Composable
internal fun AnimatedVisibilityScope.VideoListContent(
    videoList: List<Video>,
    model: CourseViewModel,
    context: Context,
    onVideoSelected: (String) -> Unit
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        videoList.forEach { video ->
            Card(
                modifier = Modifier
                    .padding(5.dp)
                    .fillMaxWidth()
                    .clickable {
                        // Videos already flagged as watched skip the view model call, so repeated
                        // taps do not mark them again. The callback passed in sets the local
                        // video.watched flag.
                        if (!video.watched) {
                            model.markWatched(context, video.id) {
                                video.watched = true
                            }
                        }
                        // Selection fires on every tap, whether or not the video was watched, and
                        // only after the markWatched call has been made.
                        onVideoSelected(video.id)
                    }
            ) {
                VideoRowContent(video, model, context)
            }
            // One divider follows every card, including the last.
            HorizontalDivider(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 3.dp),
                thickness = 1.dp,
                color = Color.LightGray
            )
        }
    }
}
