/*
 * Mutable counts of selected and confirmable items, with an update flag defaulting to true.
 */
package com.talrario.ui.start

data class SelectionInfo(
    var selectedItemsCount: Int = 0,
    var confirmableItemsCount: Int = 0,
    var triggerUpdate: Boolean = true
)
