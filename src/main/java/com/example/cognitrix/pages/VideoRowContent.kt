/*
 * Draws one video row: a watched checkbox followed by a numbered label. Toggling the checkbox
 * updates local state at once. It then asks the view model to mark or unmark the video, passing
 * callbacks that set video.watched to match.
 */
package com.example.cognitrix.pages

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.example.cognitrix.api.Dataload.CourseViewModel
import com.example.cognitrix.api.Dataload.Video

@Composable
internal fun ColumnScope.VideoRowContent(
    video: Video,
    model: CourseViewModel,
    context: Context
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // Reads video.watched only on first composition. Later changes to video.watched, such as a
        // card tap in VideoListContent, do not reset check while this row stays composed.
        var check by remember { mutableStateOf(video.watched) }
        Checkbox(
            checked = check,
            onCheckedChange = {
                check = it
                if (it) {
                    // Checking calls markWatched and unchecking calls unmarkWatched. Because check
                    // is assigned before either call, the box updates without waiting on the view
                    // model.
                    model.markWatched(context, video.id) { video.watched = true }
                } else {
                    model.unmarkWatched(context, video.id) { video.watched = false }
                }
            }
        )
        // With videoNumber 3, title Intro and duration 12:30, the label reads 3. Intro - 12:30.
        Text(
            "${video.videoNumber}. ${video.title} - ${video.duration}",
            color = Color.Black,
            modifier = Modifier.padding(start = 20.dp, top = 4.dp, bottom = 4.dp),
            style = MaterialTheme.typography.bodyMedium
        )
    }
}
