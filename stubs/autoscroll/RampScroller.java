// Stand-in for AndroidX core's AutoScrollHelper.ClampedScroller (ramp times and velocity).
package autoscroll;

public class RampScroller {
    public long startTime;
    public long stopTime;
    public long deltaTime;
    public float stopValue;
    public int rampDownDuration;
    public float targetVelocityY;

    public float getValueAt(long time) {
        return 0f;
    }
}
