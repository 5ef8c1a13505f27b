/*
 * Declares the REST endpoints as Retrofit suspend calls and builds a client for them that adds the
 * stored bearer token. Each suspend call returns the parsed body, and for a non-success status it
 * throws HttpException, which LoginViewModel and CourseViewModel catch.
 */
package com.example.cognitrix.api.Dataload

import android.content.Context
import com.example.cognitrix.R
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ApiService {
    @POST("login")
    suspend fun login(@Body credentials: Map<String, String>): LoginResponse

    @GET("courses/ongoing")
    suspend fun ongoingCourses(): List<Course>

    @GET("courses/remaining")
    suspend fun remainingCourses(): List<Course>

    /**
     * Calls without a return type send the request and discard the body, so only a thrown
     * exception reports failure.
     */
    @POST("courses/{id}/enroll")
    suspend fun enroll(@Path("id") courseId: String)

    @GET("courses/{id}")
    suspend fun courseDetails(@Path("id") courseId: String): CourseDetailsResponse

    @GET("videos/{id}")
    suspend fun videoDetails(@Path("id") videoId: String): VideoDetail

    @POST("videos/{id}/watched")
    suspend fun watch(@Path("id") videoId: String)

    @DELETE("videos/{id}/watched")
    suspend fun unwatch(@Path("id") videoId: String)

    /**
     * page becomes a query parameter, e.g. page 2 requests videos/{id}/recommendations?page=2.
     */
    @GET("videos/{id}/recommendations")
    suspend fun recommendations(@Path("id") videoId: String, @Query("page") page: Int): List<RecommendationVideo>

    @GET("videos/{id}/notes")
    suspend fun notes(@Path("id") videoId: String): List<String>

    /**
     * The response is the video's whole note list, which CourseViewModel puts in place of its own.
     */
    @POST("videos/{id}/notes")
    suspend fun addNote(@Path("id") videoId: String, @Body note: Map<String, String>): List<String>

    @GET("leaderboard")
    suspend fun leaderboard(): List<LeaderData>
}

/**
 * Builds the client for the base URL setting; every call carries the token stored at login.
 */
object RetrofitClient {
    fun api(context: Context): ApiService {
        // Read on each api call, so a client built after login carries the new token.
        val token = context.getSharedPreferences("AppData", Context.MODE_PRIVATE).getString("token", "")
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer $token").build())
        }.build()
        return Retrofit.Builder()
            .baseUrl(context.getString(R.string.base_url))
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ApiService::class.java)
    }
}
