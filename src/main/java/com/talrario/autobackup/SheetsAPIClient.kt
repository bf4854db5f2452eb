package com.talrario.autobackup

import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential
import com.google.api.client.http.HttpTransport
import com.google.api.client.json.JsonFactory
import com.google.api.services.sheets.v4.Sheets
import com.google.api.services.sheets.v4.model.Spreadsheet
import timber.log.Timber

class SheetsAPIClient(
    private val googleAccountCredential: GoogleAccountCredential,
    private val transport: HttpTransport,
    private val jsonFactory: JsonFactory,
    private val applicationName: String
) {

    /**
     * Builds a new client on each call with the given credential. The system property
     * sheets.server.url, when set, replaces Google's root URL (e.g. a local stand-in server).
     */
    private fun getSheetsAPI(): Sheets = Sheets.Builder(
            transport, jsonFactory, googleAccountCredential
        ).setApplicationName(applicationName)
        .setRootUrl(System.getProperty("sheets.server.url") ?: Sheets.DEFAULT_ROOT_URL).build()

    /**
     * Failures are logged and rethrown, so the caller's backup fails, and the created spreadsheet
     * returned by execute() is discarded.
     */
    fun createSpreadsheet(spreadSheet: Spreadsheet) {
        try {
            getSheetsAPI().spreadsheets().create(spreadSheet).execute()
        } catch (exception: Exception) {
            Timber.e(exception.message)
            throw exception
        }
    }

    companion object {
        val KEY_ID = "spreadsheetId"
        val KEY_URL = "spreadsheetUrl"
    }
}
