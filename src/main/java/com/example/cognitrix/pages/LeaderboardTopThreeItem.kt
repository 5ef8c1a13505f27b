/*
 * Builds one lazy-list item that passes the first three leaderboard entries to the shared
 * Leaderboard renderer. A click on any of them becomes changes to the selection and dialog states.
 */
package com.example.cognitrix.pages

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.foundation.layout.Spacer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.example.cognitrix.api.Dataload.LeaderData

/**
 * Content for the top three leaderboard records section.
 * Clicking a record selects it and shows the details dialog.
 */
class LeaderboardTopThreeItem(
    private val leaderboard: Leaderboard,
    private val leaderboardState: State<List<LeaderData>>,
    private val selectedRecord: MutableState<LeaderData?>,
    private val showDialog: MutableState<Boolean>
) {
    @Composable
    fun LazyItemScope.Content() {
        // take(3) copes with short lists: two entries yield two, and an empty list yields none.
        val topThree = leaderboardState.value.take(3)
        // The record is set before the flag is raised, so the dialog opens with the clicked entry
        // already selected.
        leaderboard.DisplayTopThree(
            records = topThree,
            onRecordClick = { record: LeaderData ->
                selectedRecord.value = record
                showDialog.value = true
            }
        )
        Spacer(modifier = Modifier.height(16.dp))
    }
}
