/*
 * Stand-in for the Firebase Realtime Database client: a failed read. The stand-in has no server to
 * refuse a read, so it never makes one.
 */
package com.google.firebase.database;

public class DatabaseError {
}
