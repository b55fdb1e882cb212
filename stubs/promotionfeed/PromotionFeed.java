/* Stand-in for the maker's promotion feed, an ad service: lists the apps of promotion-apps.txt. */
package promotionfeed;

import java.util.ArrayList;
import java.util.Scanner;

import promotion.PromotionApp;

public final class PromotionFeed {
    public static ArrayList<PromotionApp> fetch() {
        ArrayList<PromotionApp> apps = new ArrayList<>();
        Scanner scanner = new Scanner(PromotionFeed.class.getResourceAsStream("/promotion-apps.txt"));
        while (scanner.hasNextLine()) {
            apps.add(new PromotionApp(scanner.nextLine()));
        }
        return apps;
    }
}
