package com.talrario.autobackup

import com.google.api.services.sheets.v4.model.Spreadsheet

class SheetsRepository(private val sheetsAPIClient: SheetsAPIClient) {

    /**
     * Passes straight through; the client logs errors and rethrows them.
     */
    fun createSpreadsheet(spreadSheet: Spreadsheet) =
        sheetsAPIClient.createSpreadsheet(spreadSheet)

}
