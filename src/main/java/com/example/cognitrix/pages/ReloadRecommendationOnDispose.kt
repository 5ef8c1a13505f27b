/*
 * Asks the view model to reload recommendations when the disposable effect returning this result
 * is disposed.
 */
package com.example.cognitrix.pages

import androidx.compose.runtime.DisposableEffectResult
import com.example.cognitrix.api.Dataload.CourseViewModel

class ReloadRecommendationOnDispose(
    private val viewModel: CourseViewModel
) : DisposableEffectResult {
    override fun dispose() {
        viewModel.reloadRecommendation()
    }
}
