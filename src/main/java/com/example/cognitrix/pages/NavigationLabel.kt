/*
 * Draws a tab's text label inside an AnimatedVisibility block, using the theme's onSurface color
 * and titleMedium text style.
 */
package com.example.cognitrix.pages

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class NavigationLabel(private val label: String) : @Composable (AnimatedVisibilityScope) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedVisibilityScope) {
        // There is no start padding, so the text sits right against the icon that NavigationTab
        // places before it, and the end padding separates it from whatever follows.
        Text(
            text = label,
            modifier = Modifier.padding(start = 0.dp, top = 6.dp, end = 16.dp, bottom = 6.dp),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.titleMedium
        )
    }
}
