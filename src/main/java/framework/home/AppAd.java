/*
 * Holds a title, link url, language and image url for one advertised app; the title, link and
 * language have setters, and each field starts as null.
 */
package framework.home;

public class AppAd extends BaseModel {
    private String title;
    private String linkUrl;
    private String lang;
    private String imageUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
