/*
 * Sends a named event to Amplitude's default instance through the companion object named
 * Analytics.
 */
package com.ixlanex.expensetracker.helpers

import com.amplitude.api.Amplitude

class AnalyticsLogger {
    companion object Analytics {
        fun logEvent(event: String) {
            Amplitude.getInstance().logEvent(event)
        }
    }
}
