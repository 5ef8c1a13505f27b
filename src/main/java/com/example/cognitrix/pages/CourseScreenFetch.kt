/*
 * Thin wrapper that asks the view model to load one course's details, passing the context along.
 */
package com.example.cognitrix.pages

import android.content.Context
import com.example.cognitrix.api.Dataload.CourseViewModel

fun courseScreenFetch(viewModel: CourseViewModel, context: Context, courseId: String){
     viewModel.fetchCourseDetails(context, courseId =courseId)}
