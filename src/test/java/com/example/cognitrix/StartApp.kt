package com.example.cognitrix

import android.graphics.Bitmap
import android.os.Looper
import androidx.test.core.app.ActivityScenario
import androidx.test.core.view.captureToBitmapAsync
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The README's start command (mvn test -Dtest=StartApp): starts the stand-in, launches MainActivity
 * as a user would and writes its first screen to target/screenshot.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @get:Rule
    val standIn = StandIn()

    @Test
    fun start() {
        ActivityScenario.launch(MainActivity::class.java).onActivity { activity ->
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            val future = activity.window.decorView.captureToBitmapAsync()
            while (!future.isDone) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            File("target/screenshot.png").outputStream().use { future.get().compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }
}
