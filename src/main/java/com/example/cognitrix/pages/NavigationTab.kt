/*
 * Draws one pager tab as an icon followed by a label that is shown only while the tab's page is
 * current. All three checks compare pagerState.currentPage with pageIndex, so the filled icon, the
 * onSurface tint and the visible label always switch together. Because currentPage is read during
 * composition, the tab recomposes as the pager moves, including when ScrollToPageAction animates
 * the same pager.
 */
package com.example.cognitrix.pages

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.spring
import androidx.compose.animation.expandHorizontally
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkHorizontally
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

class NavigationTab(
    private val pagerState: PagerState,
    private val pageIndex: Int,
    private val iconFilledRes: Int,
    private val iconOutlineRes: Int,
    private val label: String
) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(scope: RowScope) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The 48 dp size includes the padding, so the glyph is drawn smaller than 48 dp, and
            // there is no end padding because the label supplies its own spacing.
            Icon(
                painter = if (pagerState.currentPage == pageIndex) {
                    painterResource(iconFilledRes)
                } else {
                    painterResource(iconOutlineRes)
                },
                contentDescription = label,
                modifier = Modifier
                    .size(48.dp)
                    .padding(start = 8.dp, top = 6.dp, bottom = 6.dp),
                tint = if (pagerState.currentPage == pageIndex) {
                    MaterialTheme.colorScheme.onSurface
                } else {
                    MaterialTheme.colorScheme.tertiary
                }
            )
            // The same low-bounce spring drives both the fade and the width change, so the label
            // grows out from the icon and collapses again when another page becomes current.
            AnimatedVisibility(
                visible = pagerState.currentPage == pageIndex,
                enter = fadeIn(spring(dampingRatio = Spring.DampingRatioLowBouncy)) + expandHorizontally(spring(dampingRatio = Spring.DampingRatioLowBouncy)),
                exit = fadeOut(spring(dampingRatio = Spring.DampingRatioLowBouncy)) + shrinkHorizontally(spring(dampingRatio = Spring.DampingRatioLowBouncy))
            ) {
                // Builds a label and runs it in this AnimatedVisibilityScope, which
                // NavigationLabel accepts as its scope argument.
                NavigationLabel(label)(this)
            }
        }
    }
}
