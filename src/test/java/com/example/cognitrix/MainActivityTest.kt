/*
 * Robolectric tests that launch MainActivity and drive it through Compose test nodes: login
 * failures, session persistence, bottom navigation, logout, course enrollment, leaderboard layout,
 * and behaviour when the standIn rule has been ended early. Each test starts the activity itself
 * with ActivityScenario, which is why the compose rule is the empty kind. Assertions on stored
 * state read the same "AppData" preferences the app writes.
 */
package com.example.cognitrix

import android.content.Context
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * Order 0 makes this the outer rule, so it is set up before and torn down after the compose
     * rule.
     */
    @get:Rule(order = 0)
    val standIn = StandIn()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    private fun preferences() =
        ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("AppData", Context.MODE_PRIVATE)

    private fun start() = ActivityScenario.launch(MainActivity::class.java)

    /**
     * Waits for the greeting, so the caller starts on the home screen with a session stored.
     */
    private fun startSignedIn() = start().also {
        compose.logIn()
        compose.waitForText("Hello, Ada Lovelace")
    }

    @Test
    fun loginErrorsStayOnLogin() {
        start()
        // Empty fields come first, to get the blank-input message without a request.
        compose.onNodeWithText("Log in").performClick()
        compose.waitForText("Enter your email and password")
        compose.logIn(password = "wrong")
        compose.waitForText("Wrong email or password")
        compose.onNodeWithText("Welcome back").assertExists()
        // The error paths in login write nothing, so no token may exist.
        assertNull(preferences().getString("token", null))
    }

    @Test
    fun loginStoresUserAndRestartOpensHome() {
        // Closing the first scenario and launching again checks that a stored token alone opens
        // home.
        startSignedIn().close()
        assertEquals("Ada Lovelace", preferences().getString("fullName", null))
        start()
        compose.waitForText("Hello, Ada Lovelace")
    }

    @Test
    fun bottomBarSwitchesPagesAndProfileShowsUser() {
        startSignedIn()
        compose.onNodeWithContentDescription("Profile").performClick()
        compose.waitForText("ada@example.com")
        compose.onNodeWithText("Profile").assertExists()
        compose.onNodeWithText("Courses").assertDoesNotExist()
        compose.onNodeWithContentDescription("Leaderboard").performClick()
        compose.waitForText("#1")
    }

    @Test
    fun logoutClearsPreferencesAndReturnsToLogin() {
        startSignedIn()
        compose.onNodeWithContentDescription("User").performClick()
        compose.onNodeWithText("Dismiss").performClick()
        // Dismiss must close the popup before Logout is tried.
        compose.onNodeWithText("Logout").assertDoesNotExist()
        compose.onNodeWithContentDescription("User").performClick()
        compose.onNodeWithText("Logout").performClick()
        compose.waitForText("Welcome back")
        // Logout has to clear every key, not just the token.
        assertTrue(preferences().all.isEmpty())
    }

    @Test
    fun courseListsShowSectionsAndEnrollMovesCourse() {
        startSignedIn()
        compose.waitForText("Ongoing Courses")
        compose.onNodeWithText("Algorithms").assertExists()
        compose.onNodeWithText("25% complete").assertExists()
        compose.onNodeWithText("Available Courses").assertExists()
        compose.onNodeWithText("Compilers").assertExists()
        compose.onAllNodesWithText("Enroll")[0].performClick()
        compose.waitForText("0% complete")
        compose.onNodeWithText("3 enrolled").assertExists()
    }

    @Test
    fun leaderboardShowsPodiumAndRecordDetails() {
        startSignedIn()
        compose.onNodeWithContentDescription("Leaderboard").performClick()
        compose.waitForText("#5")
        // Left edges in the order #2, #1, #3 must already be sorted, which is the podium layout.
        val left = listOf("#2", "#1", "#3").map { compose.onNodeWithText(it).fetchSemanticsNode().boundsInRoot.left }
        assertEquals(left.sorted(), left)
        val fourth = compose.onNodeWithText("#4").fetchSemanticsNode().boundsInRoot
        // Rank 4 is a list row, so it must sit below the podium.
        assertTrue(fourth.top > compose.onNodeWithText("#3").fetchSemanticsNode().boundsInRoot.bottom)
        compose.onNodeWithText("Barbara Liskov").performClick()
        compose.waitForText("Rank 4")
        compose.onNodeWithText("Close").performClick()
        compose.onNodeWithText("Alan Turing").performClick()
        compose.waitForText("30 points")
    }

    @Test
    fun withoutBackendShowsEmptyStateAndLeaderboardError() {
        // Ends the rule by hand, then stores a token directly; commit writes synchronously, so the
        // launch starts on home.
        standIn.after()
        preferences().edit().putString("token", "stored").commit()
        start()
        compose.waitForText("No courses found")
        compose.onNodeWithContentDescription("Leaderboard").performClick()
        // Only the prefix is checked, since the rest is the exception message.
        compose.waitForText("Could not load the leaderboard")
    }
}
