/*
 * Stand-in for Firebase's ValueEventListener: told each value at a path, or that the read was
 * cancelled.
 */
package com.google.firebase.database;

import androidx.annotation.NonNull;

public interface ValueEventListener {
    void onDataChange(@NonNull DataSnapshot snapshot);

    void onCancelled(@NonNull DatabaseError error);
}
