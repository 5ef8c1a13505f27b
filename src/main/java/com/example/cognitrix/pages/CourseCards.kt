/*
 * Small composables for the course lists: a centered spinner, the ongoing-courses header, and a
 * course card body with optional progress and an Enroll button.
 */
package com.example.cognitrix.pages

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

@Composable
fun LoadingState() {
    Box(Modifier.fillMaxWidth().padding(32.dp), contentAlignment = Alignment.Center) {
        CircularProgressIndicator()
    }
}

@Composable
fun OngoingHeader(home: Home) {
    // Layout comes from Home.SectionHeader; only the texts are fixed here.
    home.SectionHeader(title = "Ongoing Courses", subtitle = "Continue where you left off")
}

/**
 * An available course shows an Enroll button; an enrolled one shows its progress.
 */
@Composable
fun EnhancedCourseContent(
    title: String,
    instructor: String,
    enrolledCount: Int,
    progress: Float?,
    isAvailable: Boolean,
    onEnroll: () -> Unit
) {
    Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
        Text(title, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
        Text("By $instructor", color = MaterialTheme.colorScheme.onSurfaceVariant)
        Text("$enrolledCount enrolled", style = MaterialTheme.typography.bodySmall)
        // A null progress hides both the bar and the text.
        if (progress != null) {
            // progress is a percentage while the indicator takes 0 to 1, so 25 is drawn as 0.25.
            LinearProgressIndicator(progress = { progress / 100 }, modifier = Modifier.fillMaxWidth())
            // toInt truncates, e.g. 33.9 shows as 33% complete.
            Text("${progress.toInt()}% complete", style = MaterialTheme.typography.bodySmall)
        }
        // Independent of progress, so a card with both set shows both.
        if (isAvailable) {
            Button(onClick = onEnroll) { Text("Enroll") }
        }
    }
}
