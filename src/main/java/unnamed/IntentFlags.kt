/*
 * Both functions only return verifyContext's result for the given intent and context.
 */
package unnamed

import android.content.Context
import android.content.Intent

/** The name some files use for [verifyContext]: adds NEW_TASK when the context is not an activity. */
fun Intent.addNewTaskFlag(context: Context): Intent = verifyContext(context)

/**
 * Without this JVM name both functions would compile to addNewTaskFlag(Intent, Context) in one
 * class and clash.
 */
@JvmName("addNewTaskFlagTo")
fun addNewTaskFlag(intent: Intent, context: Context): Intent = intent.verifyContext(context)
