/*
 * Repairs text whose UTF-8 bytes were read as Latin-1, then turns HTML markup and entities into
 * plain text.
 */
package framework.home;

import android.text.Html;

import java.nio.charset.StandardCharsets;

public class Utils {

    public static String fixEncodingUnicode(String input) {
        // Each char up to U+00FF becomes one byte, so "Ã©" yields bytes C3 A9, which decode as
        // "é"; higher chars become '?'.
        String decoded = new String(input.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
        // fromHtml resolves entities such as &amp; and drops tags; toString keeps only the text,
        // discarding styling.
        return Html.fromHtml(decoded).toString();
    }

}
