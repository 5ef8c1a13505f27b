/*
 * Draws the course at a given index of an observed list as an available card. Its enroll handler
 * asks the view model to enroll the user, then requests both the ongoing and remaining lists
 * again.
 */
package com.example.cognitrix.pages

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.example.cognitrix.api.Dataload.Course
import com.example.cognitrix.api.Dataload.CourseViewModel

class RemainingCourseItem(
    private val remainingCourses: State<List<Course>?>,
    private val home: Home,
    private val courseViewModel: CourseViewModel,
    private val context: Context
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // While the list is null nothing is drawn, but an index past the end of a non-null list
        // throws, so the item count must come from this same list.
        remainingCourses.value?.get(index)?.let { course ->
            home.EnhancedCourseCard(
                title = course.title,
                instructor = course.creator.fullName,
                enrolledCount = course.numEnrolledStudents,
                progress = course.progress?.toFloat(),
                isAvailable = true,
                onAction = { },
                onEnroll = {
                    courseViewModel.enrollInCourse(context, course._id)
                    courseViewModel.fetchOngoingCourses(context)
                    courseViewModel.fetchRemainingCourses(context)
                }
            )
        }
    }
}
