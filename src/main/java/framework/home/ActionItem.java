/*
 * Holds one feed item read from JSON by the factory from: a rank, an optional image, a button
 * label, a description and an action url, exposed through getters.
 */
package framework.home;

import org.json.JSONObject;

/**
 * One item of the feed: a text, an optional image and a button that opens its action url.
 */
public class ActionItem extends BaseModel {
    private int rank;
    private String image;
    private String buttonText;
    private String description;
    private String actionUrl;

    public static ActionItem from(JSONObject json) {
        ActionItem item = new ActionItem();
        // A missing rank becomes 0.
        item.rank = json.optInt("rank");
        // Unlike the other strings, a missing image gives null rather than an empty string, so
        // callers can test for null to skip the image.
        item.image = json.optString("image", null);
        item.buttonText = json.optString("buttonText");
        item.description = json.optString("description");
        item.actionUrl = json.optString("actionUrl");
        return item;
    }

    public int getRank() {
        return rank;
    }

    public String getImage() {
        return image;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getDescription() {
        return description;
    }

    public String getActionUrl() {
        return actionUrl;
    }
}
