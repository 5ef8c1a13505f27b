/*
 * Draws one tab's centered single-line title and highlights it when the pager's current page
 * equals that tab's index.
 */
package com.example.cognitrix.pages

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun ColumnScope.TabLabel(pagerState: PagerState, index: Int, tab: String)
{
    // The color is recomputed on each recomposition, so it follows currentPage as the pager moves:
    // the matching tab uses onSurface and the rest use onSurfaceVariant.
    val color = if (pagerState.currentPage == index)
        MaterialTheme.colorScheme.onSurface
    else
        MaterialTheme.colorScheme.onSurfaceVariant

    // One line with visible overflow keeps a long title on a single line and lets it spill past
    // the tab instead of ending in an ellipsis.
    Text(
        text = tab,
        modifier = Modifier.padding(horizontal = 0.dp, vertical = 12.dp),
        color = color,
        fontSize = 16.sp,
        fontWeight = FontWeight.SemiBold,
        textAlign = TextAlign.Center,
        overflow = TextOverflow.Visible,
        maxLines = 1
    )

}
