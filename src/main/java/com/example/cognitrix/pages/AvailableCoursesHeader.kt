/*
 * Supplies a lazy-list item that draws the Home section header for courses the user can still
 * discover, with fixed title and subtitle text.
 */
package com.example.cognitrix.pages

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class AvailableCoursesHeader(private val home: Home) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        home.SectionHeader(
            title = "Available Courses",
            subtitle = "Discover new learning opportunities"
        )
    }
}
