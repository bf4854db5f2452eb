package com.talrario

/**
 * Robolectric creates a new App for each test in one process, and App.onCreate initializes
 * WorkManager, which refuses a second initialization: tests that start App forget it afterwards.
 */
fun resetWorkManager() {
    val impl = Class.forName("androidx.work.impl.WorkManagerImpl")
    for (name in listOf("sDefaultInstance", "sDelegatedInstance")) {
        impl.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
    }
}
