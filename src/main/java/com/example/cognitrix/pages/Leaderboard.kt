/*
 * Shows the leaderboard: an error card when the last fetch failed, a podium for the top entries, a
 * row for each remaining entry and a dialog with one entry's details. Podium and rows write the
 * tapped entry into selectedRecord and set showDialog, which the dialog reads. Entries come from
 * CourseViewModel state, loaded once when the screen first composes.
 */
package com.example.cognitrix.pages

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.example.cognitrix.api.Dataload.CourseViewModel
import com.example.cognitrix.api.Dataload.LeaderData

class Leaderboard {

    @Composable
    fun LeaderboardScreen(courseViewModel: CourseViewModel, context: Context) {
        // Closing the dialog clears only showDialog; selectedRecord keeps the last entry until the
        // next tap.
        val selectedRecord = remember { mutableStateOf<LeaderData?>(null) }
        val showDialog = remember { mutableStateOf(false) }
        LaunchedEffect(Unit) { LeaderboardScreenFetcher(courseViewModel, context)() }

        Column(Modifier.fillMaxSize().padding(16.dp)) {
            // Slides in and out as fetchLeaderboard sets and clears the error text.
            AnimatedVisibility(visible = courseViewModel.leaderboardError.value.isNotEmpty()) {
                with(LeaderboardErrorCard(courseViewModel.leaderboardError)) { Content() }
            }
            LazyColumn(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                item {
                    with(LeaderboardTopThreeItem(this@Leaderboard, courseViewModel.leaderboard, selectedRecord, showDialog)) {
                        Content()
                    }
                }
                // The first three entries belong to the podium, so e.g. five entries leave two
                // rows, ranks 4 and 5 if the list comes in rank order.
                items(courseViewModel.leaderboard.value.drop(3)) { record ->
                    Record(record, Modifier.fillMaxWidth().clickable(onClick = RecordClickAction(selectedRecord, record, showDialog)))
                }
            }
        }

        // Copied to a local so the null check smart-casts, which a state property read cannot do.
        val record = selectedRecord.value
        // Needs both a tap and a record; showDialog alone shows nothing.
        if (showDialog.value && record != null) {
            AlertDialog(
                onDismissRequest = { showDialog.value = false },
                confirmButton = { TextButton(onClick = { showDialog.value = false }) { Text("Close") } },
                title = { Text(record.fullName) },
                text = { Text("Rank ${record.rank}\n${record.points} points\n${record.watchedVideos} videos watched") }
            )
        }
    }

    /**
     * The podium: rank 2 on the left, rank 1 in the middle, rank 3 on the right.
     */
    @Composable
    fun DisplayTopThree(records: List<LeaderData>, onRecordClick: (LeaderData) -> Unit) {
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
            // Sorting by RankOrderComparator, not the list order, sets the podium positions.
            records.sortedWith(RankOrderComparator()).forEach { record ->
                Record(record, Modifier.clickable { onRecordClick(record) })
            }
        }
    }

    @Composable
    private fun Record(record: LeaderData, modifier: Modifier) {
        // The caller's modifier comes first, so its click area includes the padding.
        Column(modifier.padding(8.dp)) {
            Text("#${record.rank}", fontWeight = FontWeight.Bold, color = MaterialTheme.colorScheme.primary)
            Text(record.fullName)
            Text("${record.points} pts", style = MaterialTheme.typography.bodySmall)
        }
    }
}
