/*
 * Implements AuthService over Firebase Auth and Cloud Storage. It handles sign-in and sign-out and
 * keeps one text-file backup per user. Uploads store a UTF-8 string at folder + userId + ".txt".
 * Downloads read "exporteddata/<userId>.txt" and split it on "|" into expenses, categories and
 * accounts. Results go back through callbacks, and failures become localized messages or
 * Crashlytics records.
 */
package com.ixlanex.expensetracker.services

import android.app.Activity
import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.AuthResult
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.storage.StorageException
import com.google.firebase.storage.ktx.storage
import com.ixlanex.expensetracker.R
import java.nio.charset.Charset
import java.util.HashMap
import java.util.StringTokenizer

class FirebaseDataService(private val context: Context) : AuthService{
    private val firebaseAuth: FirebaseAuth? = FirebaseAuth.getInstance()

    override fun signOut() {
        if (firebaseAuth != null) {
            firebaseAuth.signOut()
        }
    }

    override fun downloadBackup(
        userId: String,
        onSuccess: (Map<String, String>) -> Unit,
        onFailure: (String) -> Unit
    ) {
        val storage = Firebase.storage
        val folder: String
        folder="exporteddata"

        // For an uploaded backup to be found here, uploadBackup must have been called with folder
        // "exporteddata/", including the trailing slash.
        val fileRef = storage.reference
            .child("$folder/$userId.txt")

        // The limit is 10 × 1024 × 1024 = 10,485,760 bytes; getBytes fails instead of returning a
        // larger file.
        val maxDownloadSize = (10 * 1024 * 1024).toLong()
        val  task = fileRef.getBytes(maxDownloadSize)
        task.addOnSuccessListener { bytes ->
            if (bytes != null && bytes.isNotEmpty()) {
                // Uses the platform default charset, which is UTF-8 on Android and so matches the
                // encoding used by uploadBackup.
                val dataString = String(bytes)
                // StringTokenizer skips empty fields, so "a||c" gives only two tokens, and fewer
                // than three tokens make nextToken throw NoSuchElementException. Section text
                // cannot contain "|".
                val tokenizer = StringTokenizer(dataString, "|")
                val dataObjects = HashMap<String, String>()
                // The order expenses, categories, accounts must match the order in which the
                // backup string was written.
                dataObjects["expenses"] = tokenizer.nextToken()
                dataObjects["categories"] = tokenizer.nextToken()
                dataObjects["accounts"] = tokenizer.nextToken()
                onSuccess(dataObjects)
            } else {
                onFailure(context.getString(R.string.data_not_available_to_download))
            }
        }.addOnFailureListener{ exception ->
            exception.printStackTrace()
            // A StorageException, such as a missing object or an oversized file, is reported as
            // data unavailable; any other exception gets the generic message.
            if (exception is StorageException) {
                onFailure(context.getString(R.string.data_not_available_to_download))
            } else {
                onFailure(context.getString(R.string.something_went_wrong))
            }
        }
    }

    override fun signInWithCredential(
        credential: AuthCredential?,
        callback: AuthService.FirebaseAuthCallback?
    ) {
        // The context must be an Activity, and the listeners are scoped to it, so they are removed
        // when that activity stops.
        firebaseAuth!!.signInWithCredential(credential!!)
            .addOnCompleteListener(context as Activity) { task: Task<AuthResult> ->
                if (task.isSuccessful) {
                    // The result's user can be null and is passed to the callback unchanged.
                    val user = task.result!!.user
                    callback!!.onUserSignedIn(user)
                } else {
                    callback!!.onAuthError(context.getString(R.string.Authentication_with_Firebase_is_failed))
                }
            }
            .addOnFailureListener(context as Activity){ exc->
                exc.printStackTrace()
                // Failures are sent to Crashlytics; the complete listener reports them to the callback.
                FirebaseCrashlytics.getInstance().recordException(exc)
            }
    }

    override fun uploadBackup(userId: String,data:String,
        folder: String,
        onSuccess: (() -> Unit)?,
        onFailure: (() -> Unit)?
    ) {
        val storage = Firebase.storage
        val fileRef =
            storage.reference.child(folder+ userId+".txt")
        // The string is encoded as UTF-8 before upload.
        val uploadTask = fileRef.putBytes(data.toByteArray(Charset.forName("UTF-8")))
        uploadTask.addOnSuccessListener {
            // Both callbacks are optional; a null one is simply skipped.
            onSuccess?.invoke()
        }
        uploadTask.addOnFailureListener{ exc->
            exc.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(exc)
            onFailure?.invoke()
        }
    }


}
