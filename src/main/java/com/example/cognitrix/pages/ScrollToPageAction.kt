/*
 * A suspending action that animates the given pager to one fixed page, so it must be called from
 * within a coroutine.
 */
package com.example.cognitrix.pages

import androidx.compose.foundation.pager.PagerState

class ScrollToPageAction(
    private val pagerState: PagerState,
    private val pageIndex: Int
) {
    suspend operator fun invoke() {
        pagerState.animateScrollToPage(pageIndex)
    }
}
