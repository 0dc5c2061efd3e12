/*
 * Shared singleton that reads the platform API level from SdkVersions on every call.
 */
package app.device;

import app.view2.SdkVersions;

public final class ApiLevelProvider {
    public static final ApiLevelProvider INSTANCE = new ApiLevelProvider();

    public final int getApiLevel() {
        return SdkVersions.sdkInt();
    }
}
