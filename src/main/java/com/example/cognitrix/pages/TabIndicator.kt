/*
 * Draws the tab row's underline indicator and slides it under the tab for whichever page the pager
 * currently shows.
 */
package com.example.cognitrix.pages

import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TabPosition
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class TabIndicator(private val pagerState: PagerState) {
    @Composable
    operator fun invoke(tabPositions: List<TabPosition>) {
        // tabPositions needs an entry for every page index, or indexing it by currentPage throws.
        TabRowDefaults.SecondaryIndicator(
            Modifier.tabIndicatorOffset(tabPositions[pagerState.currentPage]),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
}
