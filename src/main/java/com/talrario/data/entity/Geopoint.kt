/*
 * Jackson-mapped coordinate point that refers to a border town through bordertownId and to another
 * point through counterpartId, with longitude and latitude as doubles.
 */
package com.talrario.data.entity

import com.fasterxml.jackson.annotation.JsonProperty

data class Geopoint(
        @JsonProperty("id") val id: Int,
        @JsonProperty("name") val name: String,
        @JsonProperty("isInner") val isInner: Boolean,
        @JsonProperty("counterpartId") val counterpartId: Int,
        @JsonProperty("bordertownId") val bordertownId: Int,
        @JsonProperty("longitude") val longitude: Double,
        @JsonProperty("latitude") val latitude: Double
)
