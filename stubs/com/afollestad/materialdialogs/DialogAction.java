// Stand-in for material-dialogs' DialogAction (com.afollestad:material-dialogs is served only on the
// pre-AndroidX support library, which can't join this build). Only what the app calls.
package com.afollestad.materialdialogs;

public enum DialogAction {
    POSITIVE,
    NEUTRAL,
    NEGATIVE
}
