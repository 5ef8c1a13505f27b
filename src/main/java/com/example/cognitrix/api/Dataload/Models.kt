/*
 * Data shapes that the Gson converter builds from API responses by matching JSON keys to property
 * names, plus Resource for the state of a load.
 */
package com.example.cognitrix.api.Dataload

data class User(val fullName: String, val email: String)

data class LoginResponse(val token: String, val user: User)

data class Course(
    val _id: String,
    val title: String,
    val creator: User,
    val numEnrolledStudents: Int,
    val progress: Int?
)

data class Video(
    val id: String,
    val title: String,
    val videoNumber: Int,
    val duration: String,
    var watched: Boolean,
    val lecture: Int
)

data class VideoDetail(val id: String, val title: String, val description: String)

data class CourseDetailsResponse(val course: Course, val videos: List<Video>, val currentVideo: VideoDetail)

data class RecommendationVideo(val id: String, val title: String, val duration: String)

data class LeaderData(val rank: Int, val fullName: String, val points: Int, val watchedVideos: Int)

/**
 * Loading and Error carry no data, so as Resource<Nothing> they fit any Resource<T> through out
 * variance.
 */
sealed class Resource<out T> {
    object Loading : Resource<Nothing>()
    data class Success<T>(val data: T) : Resource<T>()
    data class Error(val message: String) : Resource<Nothing>()
}
