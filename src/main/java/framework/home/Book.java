/*
 * Holds one book read from JSON by fromJSON: its id, title, description and photo.
 */
package framework.home;

import org.json.JSONObject;

public class Book extends BaseModel {
    private int id;
    private String title;
    private String description;
    private String photo;

    public static Book fromJSON(JSONObject json) {
        Book book = new Book();
        // Missing keys never throw: a missing id becomes 0 and each missing string becomes an
        // empty string.
        book.id = json.optInt("id");
        book.title = json.optString("title");
        book.description = json.optString("description");
        book.photo = json.optString("photo");
        return book;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getPhoto() {
        return photo;
    }
}
