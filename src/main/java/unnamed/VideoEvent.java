package unnamed;

/**
 * A playback event of a native ad's video; data says which, and whether it may be reported again.
 */
public class VideoEvent {
    public final Data data;

    public VideoEvent(Data data) {
        this.data = data;
    }

    public enum Data {
        START(false),
        PAUSE(true),
        RESUME(true),
        COMPLETE(false);

        public final boolean repeatable;

        Data(boolean repeatable) {
            this.repeatable = repeatable;
        }
    }
}
