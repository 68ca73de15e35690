/*
 * Asks the reader to share the app: one button opens the system share chooser with a subject and a
 * text that ends in a store link to this app, and the other button closes the screen.
 */
package bookstore.material.framework;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Asks the reader to share the app with friends.
 */
public class ShareActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        findViewById(R.id.btnShare).setOnClickListener(v -> {
            final Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            // Built from the running package name, so the link keeps pointing at this app whatever
            // package it is built under.
            String link = "https://play.google.com/store/apps/details?id=" + getPackageName();
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.sharingSubject));
            shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.sharingText) + " " + link);
            startActivity(Intent.createChooser(shareIntent, "Share via"));
        });
        // Skip just finishes this activity and returns to the one below it on the stack.
        findViewById(R.id.btnSkip).setOnClickListener(v -> finish());
    }
}
