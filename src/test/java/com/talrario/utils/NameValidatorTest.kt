/*
 * Checks that NameValidator.getUniqueUserName keeps a free name as given and adds the next free
 * bracketed number to a taken one.
 */
package com.talrario.utils

import org.junit.Assert.assertEquals
import org.junit.Test

class NameValidatorTest {
    @Test
    fun takenNamesGetTheNextFreeNumber() {
        assertEquals("Anna", NameValidator.getUniqueUserName("Anna", arrayListOf("Bob")))
        assertEquals("Anna(1)", NameValidator.getUniqueUserName("Anna", arrayListOf("Anna")))
        // With Anna(1) also taken, the number moves on to 2.
        assertEquals("Anna(2)", NameValidator.getUniqueUserName("Anna", arrayListOf("Anna", "Anna(1)")))
    }
}
