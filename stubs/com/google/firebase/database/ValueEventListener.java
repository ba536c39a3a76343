/*
 * Stand-in for the Firebase Realtime Database (not served here): the callback for a location's
 * data.
 */
package com.google.firebase.database;

public interface ValueEventListener {

    void onDataChange(DataSnapshot dataSnapshot);

    void onCancelled(DatabaseError databaseError);
}
