package com.example.cognitrix.pages

import android.content.Context

import com.example.cognitrix.api.Dataload.CourseViewModel

/**
 * Effect to fetch leaderboard data when screen is displayed
 */
class LeaderboardScreenFetcher(
    private val courseViewModel: CourseViewModel,
    private val context: Context
) {
    /**
     * Each call starts another fetchLeaderboard call; nothing here skips repeated calls.
     */
    operator fun invoke() {
        courseViewModel.fetchLeaderboard(context)
    }
}
