/*
 * Holds a chapter's title and content, read from JSON by fromJSON.
 */
package framework.home;

import org.json.JSONObject;

public class Chapter {
    private String title;
    private String content;

    public static Chapter fromJSON(JSONObject json) {
        Chapter chapter = new Chapter();
        chapter.title = json.optString("title");
        // A missing key gives an empty string, so the chapter screen shows an empty body instead
        // of failing.
        chapter.content = json.optString("content");
        return chapter;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
