package com.lorreto.chat.util.async;

import android.os.AsyncTask;

/**
 * The app's background task: android.os.AsyncTask's contract (onPreExecute, doInBackground off the
 * main thread, onPostExecute on it, cancel), under the app's name.
 */
public abstract class CustomAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
}
