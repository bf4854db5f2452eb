/*
 * Produces a name that is not in the given list by appending a counter in parentheses.
 */
package com.talrario.utils

object NameValidator {
    @JvmStatic
    fun getUniqueUserName(newName: String, existingNames: ArrayList<String>): String {
        var key = newName
        var i = 1
        while (existingNames.contains(key)) {
            // With "A" and the list ["A", "A(1)"], the loop tries "A(1)" and then returns "A(2)".
            key = getNamePart(key) + "(" + i + ")"
            i += 1
        }
        return key
    }

    private fun getNamePart(input: String): String {
        if (input.endsWith(")")) {
            val parts = input.split("(")
            return parts[0]
        }
        return input
    }
}
