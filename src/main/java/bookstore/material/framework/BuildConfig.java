package bookstore.material.framework;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.upasanhar.marathi.kadambarilite";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "marathilite";
  public static final int VERSION_CODE = 178;
  public static final String VERSION_NAME = "65.0";
  public static final boolean ADS_ENABLED = true;
}
