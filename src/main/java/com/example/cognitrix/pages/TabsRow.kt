/*
 * Emits one tab per title and scrolls the shared pager to a tab's index when that tab is tapped.
 * The pager's current page sets both the selected flag and the label color, so the selection
 * tracks the scroll. Each tab is a third of the given width; for example, 360 becomes 120 dp.
 */
package com.example.cognitrix.pages

import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.Tab
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

//Rendering individual tabs
class TabsRow(
    private val tabs: List<String>,
    private val pagerState: PagerState,
    private val screenWidth: Float,
    private val scope: CoroutineScope
) {

    @Composable
    operator fun invoke() {
        tabs.forEachIndexed { index, tab ->

            Tab(
                selected = pagerState.currentPage == index,
                onClick = {
                    scope.launch {
                        // The scroll is launched in the supplied scope because the click handler
                        // cannot suspend.
                        scrollToTab(pagerState, index)
                    }
                },
                modifier =Modifier.width((screenWidth / 3).dp),
                content ={
                    TabLabel(pagerState, index, tab)
                }
            )
        }
    }
}
