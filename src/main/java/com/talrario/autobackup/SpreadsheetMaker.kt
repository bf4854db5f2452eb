/*
 * Turns visits grouped by profile name into a Google Sheets Spreadsheet model. Each map entry
 * becomes a sheet titled with its key, holding one grid that starts at the top-left cell. Each
 * visit becomes one row of text cells. The nested makers form a chain, each building one level of
 * the model and passing its slice of the data down to the next.
 */
package com.talrario.autobackup

import android.content.Context
import com.google.api.services.sheets.v4.model.CellData
import com.google.api.services.sheets.v4.model.ExtendedValue
import com.google.api.services.sheets.v4.model.GridData
import com.google.api.services.sheets.v4.model.RowData
import com.google.api.services.sheets.v4.model.Sheet
import com.google.api.services.sheets.v4.model.SheetProperties
import com.google.api.services.sheets.v4.model.Spreadsheet
import com.google.api.services.sheets.v4.model.SpreadsheetProperties
import com.talrario.R
import com.talrario.data.entity.Visit
import com.talrario.utils.LocaleManager
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter
import java.util.Locale

class SpreadsheetMaker(val context: Context) {

    fun create(
            spreadsheetTitle: String,
            spreadsheetData: LinkedHashMap<String, List<Visit>>
    ): Spreadsheet {
        val spreadsheet = Spreadsheet()
        val visitsSheetMaker = VisitsSheetMaker(context)
        val sheets = ArrayList<Sheet>()
        val spreadsheetProperties = SpreadsheetProperties()

        spreadsheetProperties.title = spreadsheetTitle
        spreadsheet.properties = spreadsheetProperties

        // Sheets follow the map's insertion order; an empty map gives a spreadsheet with no
        // sheets.
        spreadsheetData.entries.forEach {
            sheets.add(visitsSheetMaker.create(it.key, it.value))
        }

        spreadsheet.sheets = sheets

        return spreadsheet
    }

    private class VisitsSheetMaker(val context: Context) {

        fun create(
                title: String,
                visitList: List<Visit>
        ): Sheet {
            val sheet = Sheet()
            val sheetProperties = SheetProperties()
            val gridDataList = ArrayList<GridData>()
            val gridDataMaker = GridDataMaker(context)
            // Row 0, column 0 puts the first visit in the sheet's first row; no header row is
            // added.
            val gridData = gridDataMaker.create(visitList, 0, 0)

            sheetProperties.title = title
            sheet.properties = sheetProperties
            gridDataList.add(gridData)
            sheet.data = gridDataList

            return sheet
        }

    }

    private class GridDataMaker(val context: Context) {

        fun create(
                visitList: List<Visit>,
                startRow: Int,
                startColumn: Int
        ): GridData {
            val gridData = GridData()
            val rowDataList = ArrayList<RowData>()
            val rowDataMaker = RowDataMaker(context)

            gridData.startRow = startRow
            gridData.startColumn = startColumn

            // One row per visit in list order; an empty list leaves rowData empty.
            visitList.forEach {
                rowDataList.add(rowDataMaker.create(it.startDate, it.endDate, it.title))
            }

            gridData.rowData = rowDataList
            return gridData
        }

    }

    private class RowDataMaker(val context: Context) {

        fun create(
                startDate: LocalDate,
                endDate: LocalDate?,
                title: String?
        ): RowData {
            val rowData = RowData()
            val cellDataList = ArrayList<CellData>()
            val cellDataMaker = CellDataMaker()
            // Built again for every row from the app's date pattern resource and the language
            // LocaleManager reports, so the date text follows that language.
            val formatter = DateTimeFormatter.ofPattern(
                context.getString(R.string.date_pattern_no_ending),
                Locale(LocaleManager.getLanguage())
            )

            cellDataList.add(cellDataMaker.create(startDate.format(formatter).toString()))

            // Cells are appended without placeholders. A visit with no end date therefore puts its
            // title in the second column instead of the third, giving start, title rather than
            // start, end, title.
            if (endDate != null) {
                cellDataList.add(
                    cellDataMaker.create(endDate.format(formatter).toString())
                )
            }

            if (title != null) {
                cellDataList.add(cellDataMaker.create(title))
            }

            rowData.setValues(cellDataList)
            return rowData
        }

    }

    private class CellDataMaker {

        fun create(data: String): CellData {
            val cellData = CellData()
            // Every value, dates included, is sent as a string, so the sheet holds text rather
            // than date values.
            cellData.userEnteredValue = ExtendedValue().setStringValue(data)
            return cellData
        }

    }
}
