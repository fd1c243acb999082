// Stand-in for the MoPub SDK: MoPub; the app never calls initializeSdk, so the SDK never reports itself initialized.
package com.mopub.common;

public class MoPub {
    public static boolean isSdkInitialized() {
        return false;
    }
}
