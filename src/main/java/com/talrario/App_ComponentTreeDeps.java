/*
 * Declares an empty final class with no fields or methods.
 */
package com.talrario;

public final class App_ComponentTreeDeps {
}
