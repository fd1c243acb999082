package hsp.interchange;

/**
 * Stands in for the class the Android Gradle build would generate. Only DEBUG is read
 * (RewardFragment); this is a release build.
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
}
