// Stand-in for Firebase Realtime Database KTX: `Firebase.database(url)`, one database per URL.
package com.google.firebase.database.ktx

import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.ktx.Firebase

fun Firebase.database(url: String): FirebaseDatabase = FirebaseDatabase.forUrl(url)
