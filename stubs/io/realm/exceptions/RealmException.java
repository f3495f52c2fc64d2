// Stand-in for Realm's io.realm.exceptions.RealmException: the unchecked error of the store.
package io.realm.exceptions;

public class RealmException extends RuntimeException {

    public RealmException(String detailMessage) {
        super(detailMessage);
    }
}
