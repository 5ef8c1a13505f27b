package com.example.cognitrix

import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import org.junit.rules.ExternalResource
import java.io.IOException
import java.lang.ProcessBuilder.Redirect.DISCARD
import java.net.Socket

/**
 * Runs the backend stand-in (stubs/server.py) on the port of the base_url setting, fresh for each test.
 */
class StandIn : ExternalResource() {
    private var process: Process? = null

    override fun before() {
        process = ProcessBuilder("python3", "stubs/server.py", "8765").redirectOutput(DISCARD).redirectError(DISCARD).start()
        repeat(100) {
            try {
                Socket("localhost", 8765).close()
                return
            } catch (e: IOException) {
                Thread.sleep(50)
            }
        }
        error("the stand-in did not start")
    }

    public override fun after() {
        process?.destroy()
        process?.waitFor()
    }
}

fun ComposeTestRule.waitForText(text: String) =
    waitUntil(10_000) { onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

/** Waits on the app's own state; waitForIdle lets the replies queued on the main looper run. */
fun ComposeTestRule.waitFor(condition: () -> Boolean) = waitUntil(10_000) { waitForIdle(); condition() }

fun ComposeTestRule.logIn(email: String = "ada@example.com", password: String = "secret") {
    onNodeWithText("Email").performTextInput(email)
    onNodeWithText("Password").performTextInput(password)
    onNodeWithText("Log in").performClick()
}
