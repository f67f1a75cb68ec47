package com.example.goldmedal.stockreport

import android.app.Application

class BaseApp : Application() {

    override fun onCreate() {
        super.onCreate()

        // Make the code cache directory read-only
        val codeCacheDir = codeCacheDir
        // Runs on every process start; a false result from setReadOnly is ignored.
        codeCacheDir.setReadOnly()
    }

}
