/*
 * Marks a stamp as MANUAL or AUTO; only these two values exist.
 */
package com.talrario.data.entity

enum class StampType {
    MANUAL,
    AUTO
}
