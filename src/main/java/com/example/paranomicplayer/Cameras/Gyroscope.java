package com.example.paranomicplayer.Cameras;

import com.ixlerix.ixlerix_sdk.IxlerixSDK;

/**
 * The head sensor the main camera reads its rotation from.
 */
public class Gyroscope {
    private final IxlerixSDK mSdk;

    public Gyroscope(IxlerixSDK sdk) {
        mSdk = sdk;
    }

    public IxlerixSDK getGyroscope() {
        return mSdk;
    }
}
