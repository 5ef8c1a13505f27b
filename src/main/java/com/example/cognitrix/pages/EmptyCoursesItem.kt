/*
 * A lazy-list item that hands all drawing to Home's empty-state message and ignores the item scope
 * it receives.
 */
package com.example.cognitrix.pages

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class EmptyCoursesItem(private val home: Home) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        home.EmptyStateMessage()
    }
}
