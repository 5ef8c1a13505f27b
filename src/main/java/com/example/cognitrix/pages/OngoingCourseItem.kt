/*
 * Draws the course at a given index of an observed list as a card for an enrolled course, with no
 * enroll option. Its action opens CourseActivity with that course's id.
 */
package com.example.cognitrix.pages

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.example.cognitrix.api.Dataload.Course

class OngoingCourseItem(
    private val courses: State<List<Course>?>,
    private val home: Home,
    private val context: Context
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // While the list is null nothing is drawn, but an index past the end of a non-null list
        // throws, so the item count must come from this same list.
        courses.value?.get(index)?.let { course ->
            home.EnhancedCourseCard(
                title = course.title,
                instructor = course.creator.fullName,
                enrolledCount = course.numEnrolledStudents,
                progress = course.progress?.toFloat(),
                isAvailable = false,
                onAction = {
                    val intent = Intent(context, CourseActivity::class.java).apply {
                        putExtra("courseId", course._id)
                        // This flag is needed because the context may not be an Activity, and
                        // starting an activity from such a context without it fails.
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    context.startActivity(intent)
                }
            )
        }
    }
}
