// Stand-in for the Firebase ktx entry object com.google.firebase.ktx.Firebase.
package com.google.firebase.ktx

object Firebase
