package bookstore.material.framework;

public final class R {
    private R() {}

    public static final class array {
        private array() {}

        public static int font_array = 0x7f030000;
        public static int list_preference_entries = 0x7f030001;
        public static int list_preference_entry_values = 0x7f030002;
        public static int multi_select_list_preference_default_value = 0x7f030003;
        public static int pref_example_list_titles = 0x7f030004;
        public static int pref_example_list_values = 0x7f030005;
        public static int pref_sync_frequency_titles = 0x7f030006;
        public static int pref_sync_frequency_values = 0x7f030007;
    }

    public static final class attr {
        private attr() {}

        public static int metaButtonBarButtonStyle = 0x7f0402e7;
        public static int metaButtonBarStyle = 0x7f0402e8;
    }

    public static final class color {
        private color() {}

        public static int app_white = 0x7f06001d;
        public static int background = 0x7f06001e;
        public static int black = 0x7f060023;
        public static int black_overlay = 0x7f060024;
        public static int black_transparent = 0x7f060025;
        public static int blue = 0x7f060026;
        public static int colorAccent = 0x7f060039;
        public static int colorPrimary = 0x7f06003a;
        public static int colorPrimaryDark = 0x7f06003b;
        public static int cyan = 0x7f060047;
        public static int dark_blue = 0x7f060048;
        public static int divider_color = 0x7f060073;
        public static int gray_bg = 0x7f060078;
        public static int gray_tag_bg = 0x7f060079;
        public static int gray_tag_bg_large = 0x7f06007a;
        public static int green = 0x7f06007b;
        public static int orange = 0x7f0602f0;
        public static int pink_color = 0x7f0602f1;
        public static int primary_black = 0x7f0602f2;
        public static int primary_color = 0x7f0602f3;
        public static int primary_orange = 0x7f0602f8;
        public static int purple = 0x7f0602fd;
        public static int red = 0x7f0602fe;
        public static int secondary_black = 0x7f060301;
        public static int secondary_orange = 0x7f060302;
        public static int turquise = 0x7f06030f;
        public static int whatsapp_green = 0x7f060310;
        public static int white = 0x7f060311;
    }

    public static final class dimen {
        private dimen() {}

        public static int activity_horizontal_margin = 0x7f070051;
        public static int activity_vertical_margin = 0x7f070052;
        public static int app_bar_height = 0x7f070053;
        public static int appbar_padding_top = 0x7f070054;
        public static int fab_margin = 0x7f070096;
        public static int text_margin = 0x7f07030a;
    }

    public static final class drawable {
        private drawable() {}

        public static int blue_button = 0x7f08007b;
        public static int bottomborder = 0x7f08007c;
        public static int circle_shape = 0x7f080085;
        public static int circular_progress_bar = 0x7f080086;
        public static int edittext_gray = 0x7f08009f;
        public static int gray_button = 0x7f0800a2;
        public static int green_button = 0x7f0800a3;
        public static int ic_dashboard_black_24dp = 0x7f0800ad;
        public static int ic_default = 0x7f0800ae;
        public static int ic_font_size = 0x7f0800af;
        public static int ic_home_black_24dp = 0x7f0800b0;
        public static int ic_info_black_24dp = 0x7f0800b1;
        public static int ic_notification_large = 0x7f0800ba;
        public static int ic_notification_small = 0x7f0800bb;
        public static int ic_notifications_black_24dp = 0x7f0800bc;
        public static int ic_sync_black_24dp = 0x7f0800be;
        public static int orange_button = 0x7f080107;
        public static int rect = 0x7f080108;
        public static int red_button = 0x7f080109;
        public static int white_button = 0x7f08010d;
        public static int white_button_bordered = 0x7f08010e;
    }

    public static final class id {
        private id() {}

        public static int adView = 0x7f090044;
        public static int adViewBanner = 0x7f090045;
        public static int app_bar = 0x7f09004f;
        public static int appbar = 0x7f090050;
        public static int btnAction = 0x7f090064;
        public static int btnBookmark = 0x7f090065;
        public static int btnCredits = 0x7f090066;
        public static int btnDeleteBookmark = 0x7f090067;
        public static int btnFontSize = 0x7f090068;
        public static int btnNext = 0x7f090069;
        public static int btnRead = 0x7f09006a;
        public static int btnShare = 0x7f09006b;
        public static int btnSkip = 0x7f09006c;
        public static int btnYes = 0x7f09006d;
        public static int card_view = 0x7f090071;
        public static int container = 0x7f090084;
        public static int content = 0x7f090085;
        public static int drawer_layout = 0x7f0900a8;
        public static int dummy_button = 0x7f0900aa;
        public static int fab = 0x7f0900bb;
        public static int fullscreen_content = 0x7f0900cd;
        public static int fullscreen_content_controls = 0x7f0900ce;
        public static int ivAdImage = 0x7f0900ea;
        public static int ivCover = 0x7f0900eb;
        public static int ivImage = 0x7f0900ec;
        public static int layoutActionText = 0x7f0900f1;
        public static int layoutImage = 0x7f0900f2;
        public static int listBooks = 0x7f0900fa;
        public static int listChapter = 0x7f0900fb;
        public static int listIndex = 0x7f0900fc;
        public static int main_content = 0x7f090100;
        public static int nav_chapterIndex = 0x7f09013c;
        public static int navigation = 0x7f09013d;
        public static int navigation_dashboard = 0x7f090144;
        public static int navigation_home = 0x7f090146;
        public static int navigation_notifications = 0x7f090147;
        public static int progress = 0x7f090162;
        public static int progressBar = 0x7f090163;
        public static int toolbar = 0x7f0901d9;
        public static int toolbar_layout = 0x7f0901da;
        public static int txtAppName = 0x7f0901e6;
        public static int txtBookTitle = 0x7f0901e7;
        public static int txtDescription = 0x7f0901e8;
        public static int txtHelpText = 0x7f0901e9;
        public static int txtHelptext = 0x7f0901ea;
        public static int txtNoInternet = 0x7f0901eb;
        public static int txtRewards = 0x7f0901ec;
        public static int txtTitle = 0x7f0901ed;
        public static int txtUninstall = 0x7f0901ee;
        public static int viewContainer = 0x7f0901f4;
        public static int webView = 0x7f0901fc;
        public static int webview = 0x7f0901fd;
    }

    public static final class layout {
        private layout() {}

        public static int action_item_layout = 0x7f0c001c;
        public static int activity_book = 0x7f0c001d;
        public static int activity_chapter_content = 0x7f0c001e;
        public static int activity_chapters_list = 0x7f0c001f;
        public static int activity_fullscreen = 0x7f0c0020;
        public static int activity_main = 0x7f0c0021;
        public static int activity_scrolling = 0x7f0c0022;
        public static int activity_share = 0x7f0c0023;
        public static int ad_layout = 0x7f0c0024;
        public static int admob_native_ad = 0x7f0c0026;
        public static int app_ad_layout = 0x7f0c0027;
        public static int book_title_list_layout = 0x7f0c0028;
        public static int card_book = 0x7f0c002b;
        public static int card_placeholder = 0x7f0c002c;
        public static int content_chapters_list = 0x7f0c002d;
        public static int content_scrolling = 0x7f0c002e;
        public static int content_share = 0x7f0c002f;
        public static int fragment_book = 0x7f0c0040;
        public static int loader_layout = 0x7f0c0043;
        public static int native_ad = 0x7f0c0077;
        public static int native_ad_layout = 0x7f0c0078;
        public static int no_internet_placeholder = 0x7f0c0079;
        public static int rate_us_layout = 0x7f0c0089;
    }

    public static final class menu {
        private menu() {}

        public static int menu_book = 0x7f0e0000;
        public static int menu_chapter_index = 0x7f0e0001;
        public static int menu_chapters_list = 0x7f0e0002;
        public static int menu_scrolling = 0x7f0e0003;
        public static int navigation = 0x7f0e0004;
    }

    public static final class mipmap {
        private mipmap() {}

        public static int ic_boomark = 0x7f0f0000;
        public static int ic_launcher = 0x7f0f0001;
    }

    public static final class string {
        private string() {}

        public static int action_settings = 0x7f11001b;
        public static int admob_video_id = 0x7f11001c;
        public static int apikey = 0x7f11001e;
        public static int appAdsURL = 0x7f11001f;
        public static int appInstallButtonText = 0x7f110020;
        public static int app_id = 0x7f110021;
        public static int app_name = 0x7f110022;
        public static int banner_id = 0x7f110024;
        public static int bookmark_helptext = 0x7f110025;
        public static int chapter_banner_id = 0x7f110033;
        public static int close = 0x7f110038;
        public static int continue_reading = 0x7f11004b;
        public static int default_rewards = 0x7f11004d;
        public static int dummy_button = 0x7f11004e;
        public static int dummy_content = 0x7f11004f;
        public static int font_size_change = 0x7f110058;
        public static int interstitial_id = 0x7f11005c;
        public static int large_text = 0x7f11005e;
        public static int native_ad = 0x7f1100c2;
        public static int no_internet = 0x7f1100c6;
        public static int open = 0x7f1100d1;
        public static int pref_default_display_name = 0x7f1100d7;
        public static int pref_description_social_recommendations = 0x7f1100d8;
        public static int pref_header_data_sync = 0x7f1100d9;
        public static int pref_header_general = 0x7f1100da;
        public static int pref_header_notifications = 0x7f1100db;
        public static int pref_ringtone_silent = 0x7f1100dc;
        public static int pref_title_add_friends_to_messages = 0x7f1100dd;
        public static int pref_title_display_name = 0x7f1100de;
        public static int pref_title_new_message_notifications = 0x7f1100df;
        public static int pref_title_ringtone = 0x7f1100e0;
        public static int pref_title_social_recommendations = 0x7f1100e1;
        public static int pref_title_sync_frequency = 0x7f1100e2;
        public static int pref_title_system_sync_settings = 0x7f1100e3;
        public static int pref_title_vibrate = 0x7f1100e4;
        public static int primary_promote = 0x7f1100e5;
        public static int promote_text = 0x7f1100e6;
        public static int promote_title = 0x7f1100e7;
        public static int ratingButtonText = 0x7f1100e8;
        public static int ratingTitle = 0x7f1100e9;
        public static int reward_increment = 0x7f1100ea;
        public static int section_format = 0x7f1100f6;
        public static int senderid = 0x7f1100f7;
        public static int set_number = 0x7f1100f8;
        public static int sharingSubject = 0x7f1100f9;
        public static int sharingText = 0x7f1100fa;
        public static int title_activity_book = 0x7f1100fe;
        public static int title_activity_chapter_content = 0x7f1100ff;
        public static int title_activity_chapters_list = 0x7f110100;
        public static int title_activity_fullscreen = 0x7f110101;
        public static int title_activity_main = 0x7f110102;
        public static int title_activity_settings = 0x7f110103;
        public static int title_activity_share = 0x7f110104;
        public static int title_dashboard = 0x7f110105;
        public static int title_home = 0x7f110106;
        public static int title_notifications = 0x7f110107;
    }

    public static final class style {
        private style() {}

        public static int AppTheme = 0x7f120009;
        public static int AppTheme_AppBarOverlay = 0x7f12000a;
        public static int AppTheme_NoActionBar = 0x7f12000b;
        public static int AppTheme_PopupOverlay = 0x7f12000c;
        public static int FullscreenActionBarStyle = 0x7f120120;
        public static int FullscreenTheme = 0x7f120121;
    }

    public static final class styleable {
        private styleable() {}

        public static int[] ButtonBarContainerTheme = { 0x7f0402e7, 0x7f0402e8 };
        public static int ButtonBarContainerTheme_metaButtonBarButtonStyle = 0;
        public static int ButtonBarContainerTheme_metaButtonBarStyle = 1;
    }

    public static final class xml {
        private xml() {}

        public static int pref_general = 0x7f140001;
        public static int pref_headers = 0x7f140002;
    }

}
