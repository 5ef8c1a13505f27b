/*
 * Signs a user in through the API and keeps the returned session in the "AppData" preferences,
 * which MainActivity reads to pick its start screen and ProfilePage reads through profile. login
 * reports every failure through the observable error text instead of throwing, and clears that
 * text on success.
 */
package com.example.cognitrix

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.cognitrix.api.Dataload.RetrofitClient
import kotlinx.coroutines.launch
import retrofit2.HttpException

class LoginViewModel : ViewModel() {
    /**
     * Empty means there is no error to show; LoginScreen displays it only when it is non-empty.
     */
    val error = mutableStateOf("")

    /**
     * On success the token and the user go into the "AppData" preferences, then onSuccess runs.
     */
    fun login(context: Context, email: String, password: String, onSuccess: () -> Unit) {
        // Blank input never reaches the network, and a value of only spaces counts as blank.
        if (email.isBlank() || password.isBlank()) {
            error.value = "Enter your email and password"
            return
        }
        viewModelScope.launch {
            try {
                val response = RetrofitClient.api(context).login(mapOf("email" to email, "password" to password))
                context.getSharedPreferences("AppData", Context.MODE_PRIVATE).edit()
                    .putString("token", response.token)
                    .putString("fullName", response.user.fullName)
                    .putString("email", response.user.email)
                    .apply()
                error.value = ""
                onSuccess()
            } catch (e: HttpException) {
                // A 401 from the login call means the server rejected the credentials; any other
                // HTTP code shows its status message.
                error.value = if (e.code() == 401) "Wrong email or password" else "Login failed: ${e.message()}"
            } catch (e: Exception) {
                error.value = "Login failed: ${e.message}"
            }
        }
    }

    /**
     * Either value is null until a login has stored it.
     */
    fun profile(context: Context): Pair<String?, String?> {
        val sharedPreferences = context.getSharedPreferences("AppData", Context.MODE_PRIVATE)
        return sharedPreferences.getString("fullName", null) to sharedPreferences.getString("email", null)
    }
}
