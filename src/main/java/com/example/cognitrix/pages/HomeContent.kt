/*
 * Lays out the home pager's three pages and the profile page. The courses page asks
 * CourseViewModel for both course lists when it comes into composition, and the profile page reads
 * the name and email that login stored.
 */
package com.example.cognitrix.pages

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.example.cognitrix.LoginViewModel
import com.example.cognitrix.api.Dataload.CourseViewModel

/**
 * Page 0 lists the courses, page 1 is the leaderboard and page 2 the profile.
 */
@Composable
fun HomeContent(
    pagerState: PagerState,
    home: Home,
    courseViewModel: CourseViewModel,
    navController: NavHostController,
    context: Context,
    loginviewmodel: LoginViewModel,
    innerpadding: PaddingValues
) {
    // The caller's padding applies to the whole pager.
    HorizontalPager(state = pagerState, modifier = Modifier.padding(innerpadding)) { page ->
        when (page) {
            0 -> {
                // Keyed on Unit, so the fetches run when page 0 enters composition, not on each
                // recomposition. Both are queued in order behind the view model's lock, and
                // loading stays true until both return.
                LaunchedEffect(Unit) {
                    courseViewModel.fetchOngoingCourses(context)
                    courseViewModel.fetchRemainingCourses(context)
                }
                home.HomeScreen(Modifier, courseViewModel, navController, context)
            }
            1 -> Leaderboard().LeaderboardScreen(courseViewModel, context)
            2 -> ProfilePage(loginviewmodel, context)
        }
    }
}

@Composable
fun ProfilePage(loginviewmodel: LoginViewModel, context: Context) {
    // Read from preferences on each composition; missing values show as empty text.
    val (fullName, email) = loginviewmodel.profile(context)
    Column(Modifier.fillMaxSize().padding(24.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(fullName ?: "", style = MaterialTheme.typography.headlineSmall, color = MaterialTheme.colorScheme.primary)
        Text(email ?: "", style = MaterialTheme.typography.bodyLarge)
    }
}
