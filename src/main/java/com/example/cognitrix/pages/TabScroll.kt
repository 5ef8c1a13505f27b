/*
 * Animates the pager to the given page; it suspends, so it must run in a coroutine.
 */
package com.example.cognitrix.pages

import androidx.compose.foundation.pager.PagerState

suspend fun scrollToTab(pagerState: PagerState, index: Int){
    pagerState.animateScrollToPage(index)
}
