package com.talrario.autobackup

import com.google.api.services.sheets.v4.model.Spreadsheet

class SheetsRepository(private val sheetsAPIClient: SheetsAPIClient) {

    /**
     * Passes straight through; errors are already logged and swallowed by the client.
     */
    fun createSpreadsheet(spreadSheet: Spreadsheet) =
        sheetsAPIClient.createSpreadsheet(spreadSheet)

}
