/*
 * Hosts the two Compose destinations, login and home, and picks between them by whether a token is
 * stored. Both view models are activity-scoped, so the same instances serve every destination.
 */
package com.example.cognitrix

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.material3.MaterialTheme
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.example.cognitrix.api.Dataload.CourseViewModel
import com.example.cognitrix.pages.Home
import com.example.cognitrix.pages.LoginScreen

class MainActivity : ComponentActivity() {
    private val courseViewModel: CourseViewModel by viewModels()
    private val loginViewModel: LoginViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read once per onCreate; a login later in the same activity reaches home by navigation
        // instead.
        val signedIn = getSharedPreferences("AppData", MODE_PRIVATE).getString("token", null) != null
        setContent {
            MaterialTheme {
                val navController = rememberNavController()
                NavHost(navController, startDestination = if (signedIn) "home" else "login") {
                    composable("login") {
                        LoginScreen(loginViewModel) {
                            // Removing login from the back stack keeps Back on home from returning
                            // to the form.
                            navController.navigate("home") { popUpTo("login") { inclusive = true } }
                        }
                    }
                    composable("home") {
                        Home().HomeScreen(this@MainActivity, courseViewModel, navController, loginViewModel)
                    }
                }
            }
        }
    }
}
