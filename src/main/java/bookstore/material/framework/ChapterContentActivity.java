/*
 * Shows the text of one chapter: it reads an asset picked by the "id" extra, parses it into a
 * Chapter and renders the chapter's title and content as an HTML page in a WebView.
 */
package bookstore.material.framework;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import framework.home.Chapter;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The text of one chapter (int extra "id").
 */
public class ChapterContentActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chapter_content);
        WebView webView = findViewById(R.id.webView);
        try {
            // A missing extra falls back to 0, so the asset name becomes "chapter-0"; for id 7 it
            // is "chapter-7".
            Chapter chapter = Chapter.fromJSON(new JSONObject(Prefs.loadAssetTextAsString(this, "chapter-" + getIntent().getIntExtra("id", 0))));
            setTitle(chapter.getTitle());
            // Title and content go into the markup unescaped, so content may carry its own HTML
            // tags; on an I/O or JSON error this line is skipped and the WebView stays empty.
            webView.loadDataWithBaseURL(null, "<html><body><h3>" + chapter.getTitle() + "</h3>" + chapter.getContent() + "</body></html>",
                    "text/html; charset=utf-8", "UTF-8", null);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
