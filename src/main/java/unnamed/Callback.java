/*
 * The single argument is untyped, so invoke must cast it itself.
 */
package unnamed;

/**
 * Work that MainThreadDispatcher runs on the main thread with its target.
 */
public interface Callback {
    void invoke(Object arg);
}
