/*
 * The mediation is given after construction through setListener and is null until then.
 */
package unnamed;

/**
 * Loads the ads of a response for a mediation, which it reports to.
 */
public class AdLoader {
    protected BaseAdMediation listener;

    public void setListener(BaseAdMediation listener) {
        this.listener = listener;
    }
}
