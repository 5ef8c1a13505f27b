package com.example.cognitrix.pages

import com.example.cognitrix.api.Dataload.LeaderData

/**
 * Sorts LeaderData objects by podium order: rank 2, rank 1, rank 3,
 * followed by any other rank in its natural order.
 */
class RankOrderComparator : Comparator<LeaderData> {
    override fun compare(leaderData1: LeaderData, leaderData2: LeaderData): Int {
        // Define the custom order for ranks (2=0, 1=1, 3=2)
        val rankOrder = { rank: Int ->
            when (rank) {
                1 -> 1
                // Rank 2 maps to 0 and sorts first, then ranks 1 and 3; ranks 4 and up keep their
                // value and follow.
                2 -> 0
                3 -> 2
                else -> rank // Default to the original rank for any other value
            }
        }
        
        // Compare using the custom rank order
        return compareValues(rankOrder(leaderData1.rank), rankOrder(leaderData2.rank))
    }
}
