package com.talrario.ui.profiles

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Each call starts a new scope on Dispatchers.Default, with no lifecycle cancelling it. Exceptions
 * are printed and swallowed.
 */
fun runInBackground(task: suspend () -> Unit) { CoroutineScope(Dispatchers.Default).launch { try { task() } catch (e: java.lang.Exception) { e.printStackTrace() } } }
