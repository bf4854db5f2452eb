/*
 * Jackson-mapped record for a border town: an id, one name per JSON language key ("en", "ru",
 * "hu", "pl", "sk", "ro") and a crossing type.
 */
package com.talrario.data.entity

import com.fasterxml.jackson.annotation.JsonProperty

data class Bordertown(
        @JsonProperty("id") val id: Int,
        @JsonProperty("en") val nameEn: String,
        @JsonProperty("ru") val nameRu: String,
        @JsonProperty("hu") val nameHu: String,
        @JsonProperty("pl") val namePl: String,
        @JsonProperty("sk") val nameSk: String,
        @JsonProperty("ro") val nameRo: String,
        @JsonProperty("type") val type: Type
) {
    /**
     * Jackson reads "type" by matching the constant name, so only these three names parse.
     */
    enum class Type {
        CAR,
        TRAIN,
        PEDESTRIAN
    }
}
