// Stand-in for Firebase's `Firebase` entry object (the real one needs Google Play services and Google's servers).
package com.google.firebase

object Firebase
