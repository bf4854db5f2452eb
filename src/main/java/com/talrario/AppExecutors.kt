/*
 * Holds three shared executors: one thread that runs disk tasks one at a time in order, a pool of
 * three threads for network tasks, and one that hands work to the main looper.
 */
package com.talrario

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor
import java.util.concurrent.Executors

class AppExecutors private constructor(
    private val mDiskIO: Executor,
    private val mNetworkIO: Executor,
    private val mMainThread: Executor
) {

    constructor() : this(
        Executors.newSingleThreadExecutor(),
        Executors.newFixedThreadPool(3),
        MainThreadExecutor()
    )

    fun diskIO(): Executor {
        return mDiskIO
    }

    fun networkIO(): Executor {
        return mNetworkIO
    }

    fun mainThread(): Executor {
        return mMainThread
    }

    private class MainThreadExecutor : Executor {

        private val mainThreadHandler: Handler = Handler(Looper.getMainLooper())

        /**
         * Posts rather than runs inline, so the command runs later on the main thread even when
         * called from it.
         */
        override fun execute(command: Runnable) {
            mainThreadHandler.post(command)
        }
    }
}
