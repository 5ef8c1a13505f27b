/*
 * Pieces of the home screen chrome: the greeting bar with a user icon, the three bottom navigation
 * tabs, one tab's content and the logout popup body. Tab indices 0, 1 and 2 line up with the pager
 * pages in HomeContent: courses, leaderboard and profile.
 */
package com.example.cognitrix.pages

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountCircle
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.example.cognitrix.R
import kotlinx.coroutines.CoroutineScope

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HomeTopBar(pagerState: PagerState, fullName: String?, context: Context, onUserIconClick: () -> Unit) {
    TopAppBar(
        title = { Text("Hello, ${fullName ?: ""}", color = MaterialTheme.colorScheme.primary) },
        actions = {
            IconButton(onClick = onUserIconClick) {
                // The "User" description is how the tests find this icon.
                Icon(Icons.Default.AccountCircle, contentDescription = "User")
            }
        }
    )
}

@Composable
fun BottomNavigationItems(home: Home, pagerState: PagerState, coroutineScope: CoroutineScope) {
    // List position is the pager index each tab selects; every tab gets a notification count of 0.
    listOf(R.drawable.courses to "Courses", R.drawable.leaderboard to "Leaderboard", R.drawable.profile to "Profile")
        .forEachIndexed { index, (icon, label) ->
            home.NavigationBox(pagerState, coroutineScope, index, icon, 0, label)
        }
}

/**
 * The same icon serves both states; NavigationTab tints it by selection.
 */
@Composable
fun RowScope.NavigationBoxContent(pagerState: PagerState, index: Int, icon: Int, notificationCount: Int, label: String) {
    NavigationTab(pagerState, index, icon, icon, label)(this)
}

@Composable
fun PopupContent(onDismiss: () -> Unit, onLogout: () -> Unit) {
    // Both actions come from the caller; this only lays out the two buttons.
    Column(Modifier.fillMaxWidth().padding(16.dp)) {
        TextButton(onClick = onLogout) { Text("Logout") }
        TextButton(onClick = onDismiss) { Text("Dismiss") }
    }
}
