package com.sellelio.monclub.helpers;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

/**
 * Every database access goes through one fixed child node under the default Firebase root.
 */
public class FirebaseDatabaseHelper
{
    /**
     * This is the top-level key under which all of this club's data is stored.
     */
    private static String club="SNAF";

    //This method will return the reference of the current base
    public static DatabaseReference getCurrentRef() {
        return FirebaseDatabase.getInstance().getReference(club);

    }

}
