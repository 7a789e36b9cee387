/*
 * Channel application that installs MultiDex once the base context is attached, so classes in
 * secondary dex files can load.
 */
package com.prinodor.guozisdklibrary;

import android.content.Context;

import androidx.multidex.MultiDex;

import com.melrolor.sdk.ui.GZYXApplication;

public class ChannelApplication extends GZYXApplication {
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        //启用分包
        MultiDex.install(this);
    }
}
