/*
 * Binds one leaderboard entry to shared selection and dialog states as a () -> Unit callback,
 * usable wherever a no-argument click handler is expected.
 */
package com.example.cognitrix.pages

import androidx.compose.runtime.MutableState

import com.example.cognitrix.api.Dataload.LeaderData

/**
 * Action to handle record click and show dialog
 */
class RecordClickAction(
    private val selectedRecord: MutableState<LeaderData?>,
    private val record: LeaderData,
    private val showDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        selectedRecord.value = record
        showDialog.value = true
    }
}
