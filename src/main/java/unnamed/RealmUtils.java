/*
 * Checks whether a model object can be used from the calling thread.
 */
package unnamed;

public class RealmUtils {

    /**
     * An unmanaged object is always valid; a proxy is while its Database may be used on this thread.
     */
    public static boolean isValid(RealmModel object) {
        if (!(object instanceof RealmProxyObject)) {
            return true;
        }
        RealmContext realm = ((RealmProxyObject) object).getProxyState().getRealm$realm();
        // A null context, or one opened under another thread's id, gives false.
        return realm != null && realm.threadId == Thread.currentThread().getId();
    }

}
