/*
 * Page order sets the pager positions, and each page's ordinal is its tab index.
 */
package com.talrario.ui.start

enum class Page {
    STAMPS,
    PLANNER,
}
