/*
 * Reports success to WorkManager as soon as doWork runs, without doing any other work.
 */
package com.lorreto.chat.app.service

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters

/**
 * 心跳 Worker。
 */
class HearBeatWorker(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {

    override fun doWork(): Result {
        return Result.success()
    }

    companion object
}
