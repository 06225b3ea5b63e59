package net.renlevia;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * One button of a local notification: the identifier handed back to the game when it is tapped,
 * and its title. In the preference file a button is the string "index:identifier:title", so the
 * identifier holds no ':'.
 */
public class NotificationAction {
    public final String identifier;
    public final String title;

    public NotificationAction(String identifier, String title) {
        this.identifier = identifier;
        this.title = title;
    }

    public static ArrayList<NotificationAction> FromStringSet(Set<String> set) {
        ArrayList<NotificationAction> actions = new ArrayList<>();
        // A missing set gives no buttons.
        if (set != null) {
            NotificationAction[] ordered = new NotificationAction[set.size()];
            for (String entry : set) {
                String[] parts = entry.split(":", 3);
                ordered[Integer.parseInt(parts[0])] = new NotificationAction(parts[1], parts[2]);
            }
            actions.addAll(Arrays.asList(ordered));
        }
        return actions;
    }

    public static Set<String> ToStringSet(ArrayList<NotificationAction> actions) {
        Set<String> set = new HashSet<>();
        if (actions != null) {
            for (int i = 0; i < actions.size(); i++) {
                set.add(i + ":" + actions.get(i).identifier + ":" + actions.get(i).title);
            }
        }
        return set;
    }
}
