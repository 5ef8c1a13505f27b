/*
 * Draws the email and password form and hands both to LoginViewModel on each press; the view model
 * does the validation, the request, the storage and the error text this screen shows. onLoggedIn
 * is passed through as the success callback, so navigation happens only after the session is
 * stored.
 */
package com.example.cognitrix.pages

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import com.example.cognitrix.LoginViewModel

@Composable
fun LoginScreen(loginViewModel: LoginViewModel, onLoggedIn: () -> Unit) {
    // The composition's context goes to the view model for preferences and the API client.
    val context = LocalContext.current
    var email by remember { mutableStateOf("") }
    var password by remember { mutableStateOf("") }
    Column(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically)
    ) {
        Text("Welcome back", style = MaterialTheme.typography.headlineMedium, color = MaterialTheme.colorScheme.primary)
        OutlinedTextField(email, { email = it }, Modifier.fillMaxWidth(), label = { Text("Email") }, singleLine = true)
        OutlinedTextField(
            password, { password = it }, Modifier.fillMaxWidth(), label = { Text("Password") }, singleLine = true,
            visualTransformation = PasswordVisualTransformation()
        )
        // Hidden while the error text is empty, which a successful login restores.
        if (loginViewModel.error.value.isNotEmpty()) {
            Text(loginViewModel.error.value, color = MaterialTheme.colorScheme.error)
        }
        // Always enabled; blank fields get a message from the view model rather than a disabled
        // button.
        Button({ loginViewModel.login(context, email, password, onLoggedIn) }, Modifier.fillMaxWidth()) { Text("Log in") }
    }
}
