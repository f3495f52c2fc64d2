/*
 * Lets code reach the ProxyState behind a stored object, as RealmUtils.isValid does to check its
 * thread.
 */
package unnamed;

/**
 * A model object backed by a Database row. Model constructors call injectObjectContext first, so
 * the proxy takes its row from RealmContext.objectContext before any field is set.
 */
public interface RealmProxyObject {

    void injectObjectContext();

    ProxyState<?> getProxyState();

}
