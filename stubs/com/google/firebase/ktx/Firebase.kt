// Stand-in for Firebase KTX: the `Firebase` entry object that the ktx extensions
// (e.g. Firebase.database(url)) are written on.
package com.google.firebase.ktx

object Firebase
