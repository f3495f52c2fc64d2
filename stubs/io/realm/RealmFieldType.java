// Stand-in for Realm's io.realm.RealmFieldType (Realm does not run on a JVM): the kinds of column
// the in-memory store of io.realm.internal keeps.
package io.realm;

public enum RealmFieldType {
    /**
     * Realm's enum also has FLOAT, DATE, OBJECT and more.
     */
    INTEGER, BOOLEAN, STRING, LIST
}
