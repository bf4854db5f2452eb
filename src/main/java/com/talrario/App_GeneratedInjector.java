/*
 * Declares one members-injection method that fills an App instance's injected fields.
 */
package com.talrario;

public interface App_GeneratedInjector {
    void injectApp(App app);
}
