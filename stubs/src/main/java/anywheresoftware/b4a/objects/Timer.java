// Stand-in for the B4J runtime class Timer: written from its callers in this project.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;
import javafx.animation.Animation;
import javafx.animation.KeyFrame;
import javafx.animation.Timeline;
import javafx.application.Platform;
import javafx.util.Duration;

/** Raises <event>_Tick on ba (FX thread) every interval ms while enabled; the sender is this Timer. */
public class Timer {
    private BA ba;
    private String event;
    private long interval;
    private Timeline timeline;

    public void Initialize(BA ba, String event, long interval) {
        this.ba = ba;
        this.event = event;
        this.interval = interval;
    }

    public void setEnabled(boolean b) {
        if (!Platform.isFxApplicationThread()) {
            Platform.runLater(() -> setEnabled(b));
            return;
        }
        if (timeline != null) {
            timeline.stop();
            timeline = null;
        }
        if (b) {
            timeline = new Timeline(new KeyFrame(Duration.millis(interval), e -> ba.raiseEvent(this, event + "_Tick")));
            timeline.setCycleCount(Animation.INDEFINITE);
            timeline.play();
        }
    }
}
