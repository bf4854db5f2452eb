package com.talrario.ui

/**
 * Constants are mainly result request codes for [startActivityForResult] that should be unique for the whole app.
 */
object Constants {
    /**
     * Request codes must stay distinct, or one screen's result would reach another's handler.
     */
    var REQUEST_CODE_VISIT = 1
    @JvmField
    var REQUEST_CODE_PICK_IMAGE = 2
    var REQUEST_CODE_SIGN_IN = 3
    var REQUEST_CODE_GET_ACCOUNTS = 4
    var REQUEST_CODE_PURCHASE = 5
    var REQUEST_CODE_CONTROL_DATE = 6
    var REQUEST_CODE_LANGUAGE = 7

    @JvmField
    var CALCULATION_PERIOD_LENGTH: Int = 179

    @JvmField
    var FUTURE_DATES_MAX_SCROLL_DAYS: Long = 365L

    /**
     * In days: CleanWorker removes visits dated before today minus 299 days.
     */
    var PRESERVATION_TIME = 299L
}
