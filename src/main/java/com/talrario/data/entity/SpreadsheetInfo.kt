/*
 * Pairs a spreadsheet's id with its URL, both kept as strings.
 */
package com.talrario.data.entity

data class SpreadsheetInfo(val id: String, val url: String)
