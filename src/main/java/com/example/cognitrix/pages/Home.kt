/*
 * Builds the home screen in Jetpack Compose: a scaffold whose top bar, bottom navigation buttons
 * and content all share one three-page pager, a course list driven by LiveData from
 * CourseViewModel, and a logout bottom sheet. The first HomeScreen creates the pager state, a
 * coroutine scope and the visibility flag for the sheet, and reads the stored full name. It hands
 * these to the bar and content helpers. The second HomeScreen observes loading, ongoing and
 * remaining courses and picks a loading item, the two course sections or an empty item.
 * NavigationBox scrolls the shared pager when tapped and highlights itself while its page is
 * current.
 */
package com.example.cognitrix.pages

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Home
import androidx.compose.material3.BottomAppBar
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.livedata.observeAsState
import androidx.navigation.NavHostController
import com.example.cognitrix.LoginViewModel
import com.example.cognitrix.api.Dataload.CourseViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The Home instance is passed as this@Home to the navigation, header and item helpers, so they all
 * receive the same object.
 */
class Home {

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun HomeScreen(context: Context, courseViewModel: CourseViewModel,navController: NavHostController,loginviewmodel: LoginViewModel) {

        // The top bar, the bottom buttons and HomeContent all use this one pagerState, so a tap on
        // a bottom button moves the pager that the top bar and content read.
        val totalPages = 3
        val pagerState = rememberPagerState(pageCount = { totalPages })
        // animateScrollToPage suspends, so NavigationBox needs a scope to launch it in; this scope
        // is cancelled when HomeScreen leaves the composition.
        val coroutineScope = rememberCoroutineScope()


        // The name is read from the "AppData" preferences on every recomposition and is null when
        // the key was never written; HomeTopBar receives it as nullable.
        val sharedPreferences = context.getSharedPreferences("AppData", Context.MODE_PRIVATE)
        val fullName = sharedPreferences.getString("fullName", null)
        // The flag is held with remember rather than rememberSaveable, so it survives
        // recomposition but resets to false on a configuration change.
        var isPopupVisible by remember { mutableStateOf(false) }
        val logoutSheetState = rememberModalBottomSheetState()

        // Clears stored user data and returns to the login screen
        fun handleLogout(sharedPreferences: SharedPreferences, navController: NavHostController) {
            // clear() removes every key in "AppData", fullName included, and apply() writes the
            // change asynchronously before navigation starts.
            with(sharedPreferences.edit()) {
                clear()
                apply()
            }

            // popUpTo("home") with inclusive = true also removes the home entry from the back
            // stack, so Back from login does not return here.
            navController.navigate("login") {
                popUpTo("home") { inclusive = true }
            }
        }

        Scaffold (
            bottomBar = {
                            BottomAppBar(
                                containerColor = MaterialTheme.colorScheme.background,
                                modifier = Modifier.fillMaxWidth()
                            ) {
                                // this@Home is needed because inside the BottomAppBar lambda plain
                                // this would be the bar's RowScope.
                                BottomNavigationItems(this@Home, pagerState, coroutineScope)
                            }
            },
            topBar = {
                HomeTopBar(pagerState=pagerState, fullName=fullName, context=context,
                    onUserIconClick = { isPopupVisible = !isPopupVisible })
            }



        ){
            // The Scaffold content lambda has no receiver, so this is the Home instance;
            // innerpadding holds the space taken by the top and bottom bars.
            innerpadding->
            HomeContent(pagerState, this, courseViewModel,navController,context,loginviewmodel,innerpadding)
        }




        // The sheet is composed only while the flag is true; a tap outside or a swipe down calls
        // onDismissRequest and hides it, and dragHandle = null removes the grab bar.
        if (isPopupVisible) {

            ModalBottomSheet(
                onDismissRequest = {
                    isPopupVisible = false
                },
                modifier = Modifier.fillMaxWidth(),
                sheetState = logoutSheetState,
                shape = RoundedCornerShape(0.dp),
                containerColor = MaterialTheme.colorScheme.primaryContainer,
                dragHandle = null,

                        content = {
                            PopupContent(
                                onDismiss = { isPopupVisible = false },
                                onLogout = { handleLogout(sharedPreferences, navController) }
                            )


                        },


            )
        }

    }




    /**
     * This overload differs from the one above by taking a Modifier and no LoginViewModel; each
     * observed value is null until its LiveData first emits.
     */
    @Composable
    fun HomeScreen(  modifier: Modifier=Modifier,courseViewModel: CourseViewModel,navController: NavHostController,context:Context) {

        val isLoading by courseViewModel.isLoading().observeAsState()
        val ongoingCourses by courseViewModel.getOngoingCourses().observeAsState()
        val remainingCourses by courseViewModel.getRemainingCourses().observeAsState()

        LazyColumn (
            modifier=modifier
                .fillMaxSize()
                .padding(horizontal = 16.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // isLoading is Boolean?, so it is compared with == true; null (no emission yet) and
            // false both fall through to the sections.
            when {
                isLoading == true -> {
                    item { LoadingState() }
                }
                else -> {
                    // Ongoing Courses Section
                    if (!ongoingCourses.isNullOrEmpty()) {
                        item { OngoingHeader(this@Home) }
                        // The delegated state is not smart-cast after the isNullOrEmpty check,
                        // hence ?: 0; for example, three ongoing courses give one header item and
                        // items 0, 1 and 2.
                        items(ongoingCourses?.size ?: 0) { index ->
                           OngoingCourseItem(rememberUpdatedState(ongoingCourses), this@Home,context)(this, index)
                        }
                    }

                    // Remaining Courses Section
                    if (!remainingCourses.isNullOrEmpty()) {
                        // The value returned by AvailableCoursesHeader is called with this, which
                        // here is the LazyItemScope of the item.
                        item { AvailableCoursesHeader(this@Home)(this) }
                        items(remainingCourses?.size ?: 0) { index ->
                           RemainingCourseItem(rememberUpdatedState(remainingCourses), this@Home,courseViewModel,context)(this, index)

                        }

                    }

                    // Empty State
                    if (ongoingCourses.isNullOrEmpty() && remainingCourses.isNullOrEmpty()) {
                        // Shown only when both lists are null or empty; with no ongoing and two
                        // remaining courses, the list shows the available header and two items
                        // instead.
                        item { EmptyCoursesItem(this@Home)(this) }
                    }
                }
            }
        }
        }


    /**
     * Shows a bold title, a subtitle and a faint divider that stops 100dp short of the end edge.
     */
    @Composable
    fun SectionHeader(title: String, subtitle: String) {
        Column(

            modifier = Modifier.padding(vertical = 12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start

        ){
            Text(
                text = title,
                color = MaterialTheme.colorScheme.primary,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleLarge
            )


            Text(
                text = subtitle,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium
            )

            Spacer(modifier = Modifier.height(8.dp))
            HorizontalDivider(
                thickness = 2.dp,
                color = MaterialTheme.colorScheme.primary.copy(alpha = 0.1f),
                modifier = Modifier.padding(end = 100.dp)
            )




        }

    }
    /**
     * Draws a fixed 300dp-high box with a home icon and two lines of text centred in it.
     */
    @Composable
    fun EmptyStateMessage() {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(300.dp)
                .padding(16.dp),
            contentAlignment = Alignment.Center
        ) {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Center
            ) {
                Icon(
                    imageVector = Icons.Default.Home,
                    contentDescription = "No courses",
                    modifier = Modifier.size(64.dp),
                    tint = MaterialTheme.colorScheme.primary
                )
                Spacer(modifier = Modifier.height(16.dp))
                Text(
                    text = "No courses found",
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.titleLarge
                )
                Spacer(modifier = Modifier.height(8.dp))
                Text(
                    text = "Explore available courses to start learning",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyMedium,
                    textAlign = TextAlign.Center
                )
            }
        }
    }


    /**
     * progress is nullable and is forwarded unchanged to EnhancedCourseContent, together with
     * the enrolment count and the available flag.
     */
    @Composable
    fun EnhancedCourseCard(
        title: String,
        instructor: String,
        enrolledCount: Int,
        progress: Float?,
        isAvailable: Boolean,
        onAction: () -> Unit = {},
        onEnroll: () -> Unit = {}
    ) {
        // The whole card is clickable through onAction; with the default empty lambda a tap does
        // nothing.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 8.dp),
            shape = RoundedCornerShape(16.dp),
            colors = CardDefaults.cardColors(
                containerColor = MaterialTheme.colorScheme.surface
            ),
            elevation = CardDefaults.cardElevation(defaultElevation = 4.dp),
            onClick = onAction

        ) {
            Column(){
                // Enrolment is not handled by the card's own click: onEnroll is passed down to
                // EnhancedCourseContent.
                EnhancedCourseContent(
                    title = title,
                    instructor = instructor,
                    isAvailable = isAvailable,
                    onEnroll = onEnroll,
                    enrolledCount = enrolledCount,
                    progress = progress
                )
            }

        }

    }


    /**
     * index is the pager page this button selects and is also the page compared against for
     * highlighting.
     */
    @Composable
    fun NavigationBox(
        pagerState: PagerState,
        coroutineScope : CoroutineScope,
        index : Int,
        icon: Int,
        notificationCount : Int,
        label : String

    ) {
        Button(
            shape = RoundedCornerShape(32.dp),
            onClick = { coroutineScope.launch { pagerState.animateScrollToPage(index) } },
            modifier = Modifier.padding(4.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = if (pagerState.currentPage == index) {
                    MaterialTheme.colorScheme.surface
                } else {
                    Color.Transparent

                }
            ),

            ) {
            Row()
            {
                // NavigationBoxContent receives the same pagerState and index, so it can also
                // react to which page is current.
                NavigationBoxContent(pagerState,index,icon,notificationCount,label)
            }

        }


    }



}
