/*
 * One promoted app; refresh shows its name.
 */
package promotion;

public class PromotionApp {
    public final String name;

    public PromotionApp(String name) {
        this.name = name;
    }
}
