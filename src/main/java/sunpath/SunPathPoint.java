/*
 * One point of the drawn sun path: its hour, with x and y that the view sets.
 */
package sunpath;

public class SunPathPoint {
    public float x;
    public float y;
    public float hour;

    public SunPathPoint(float hour) {
        this.hour = hour;
    }
}
