/*
 * Renders an error message held in a Compose State as text inside a card. The State is read during
 * composition, so the card's text follows later changes to that state without the class being
 * rebuilt.
 */
package com.example.cognitrix.pages

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * UI Component to display leaderboard errors:
 * a full-width card on the error container color showing the error text.
 */
class LeaderboardErrorCard(private val leaderboardError: State<String>) {
    /**
     * Declared on AnimatedVisibilityScope, so it can only be called inside an AnimatedVisibility
     * content block. The receiver is not otherwise used here.
     */
    @Composable
    fun AnimatedVisibilityScope.Content() {
        Card(modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 0.dp, vertical = 8.dp),
            colors = CardDefaults.cardColors(
                containerColor = MaterialTheme.colorScheme.errorContainer
            )
        ) {
            Text(
                text = leaderboardError.value,
                modifier = Modifier.padding(16.dp),
                color = MaterialTheme.colorScheme.error
            )
        }
    }
}
