/*
 * Static helpers for the in-app layer: screen and view measurement, gif url detection, a check for
 * the Glide classes used in gif rendering, and a verbose log of the current in-app state drawn
 * from InAppController, MoEHelper and the shared repository.
 */
package com.moengage.inapp;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

import com.moe.pushlibrary.MoEHelper;
import com.moengage.core.Logger;
import com.moengage.core.MoEUtils;
import com.moengage.inapp.model.DelayInfo;
import com.moengage.inapp.model.ScreenSize;
import com.moengage.inapp.repository.InAppRepository;

import java.util.ArrayList;
import java.util.List;

public class InAppUtils {


    /**
     * Both classes must load for gif support to be reported.
     */
    private static final String[] glideClassNames = {"com.bumptech.glide.load.resource"
        + ".gif.GifDrawable", "com.bumptech.glide.Glide"};

    private static final ArrayList<String> unsupportedGifDevices = new ArrayList<>();

    static {
        unsupportedGifDevices.add("HMD Global");
        unsupportedGifDevices.add("OnePlus");
    }

    private InAppUtils() {
        //no instance.
    }

    public static ScreenSize getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new ScreenSize(metrics.widthPixels, metrics.heightPixels);
    }

    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // Looks up the platform's status_bar_height dimension by name. If the resource is not
        // found, the id is 0 and the height stays 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen",
            "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static ScreenSize measureView(View view) {
        // Passing 0 for both specs means MeasureSpec.UNSPECIFIED, so the view reports its
        // preferred size without any parent limits, and this can differ from its laid-out size.
        view.measure(0, 0);
        return new ScreenSize(view.getMeasuredWidth(),
            view.getMeasuredHeight());
    }


    /**
     * Checks whether the Glide classes needed for gif rendering are available.
     *
     * @return true if glide library is in classpath
     */
    public static boolean hasGifSupport2() {
        boolean status = false;
        try {
            ClassLoader classLoader = InAppUtils.class.getClassLoader();
            for (String glideClassName : glideClassNames) {
                // Loads each class without initializing it. A missing class throws, and every
                // failure, NoClassDefFoundError included, ends in false.
                Class<?> clazz = Class.forName(glideClassName, false, classLoader);
                if (clazz == null) {
                    return status;
                }
            }
            status = true;
        } catch (Exception | NoClassDefFoundError e) {
            status = false;
            Logger.error("INAPP_InAppUtils hasGifSupport() Glide library not found");
        } catch (Throwable throwable) {
            status = false;
            Logger.error("INAPP_InAppUtils hasGifSupport() Glide library not found");
        }
        return status;
    }

    public static boolean isGifUrl(String url) {
        // Only the exact suffixes .gif and .GIF match, so name.Gif, or a url with a query string
        // after .gif, returns false; empty input also returns false.
        return !MoEUtils.isEmptyString(url) && (url.endsWith(".gif")
            || url.endsWith(".GIF"));
    }

    public static boolean isSecondNarrower(ScreenSize origSize, ScreenSize newSize) {
        // Compares width only: equal widths return false, and heights are ignored.
        if (newSize.width < origSize.width) {
            return true;
        }
        return false;
    }

    public static void logCurrentInAppState2(Context context) {
        Logger.verbose("INAPP_InAppUtils logCurrentInAppState() : Current Activity Name: "
            + InAppController.getInstance().getCurrentActivityName());

        List<String> context_str = MoEHelper.getInstance(context).getCurrentContexts();
        if (context_str != null) {
            Logger.verbose("INAPP_InAppUtils logCurrentInAppState() : Current context: "
                + context_str);
        } else {
            Logger.verbose("INAPP_InAppUtils logCurrentInAppState() : No context set.");
        }

        InAppRepository helper = InAppProvider.getInstance().getInAppHelper(context);
        // Delay values come from the locally stored DelayInfo, reached through InAppProvider's
        // shared repository.
        DelayInfo delayInfo = helper.localRepository.getDelayInfo();

        Logger.verbose("INAPP_InAppUtils logCurrentInAppState() : Global Delay: "
            + delayInfo.globalDelay + "\n Last campaign shown at: " + MoEUtils
            .formatTime(delayInfo.lastShowTime) + "\n Current time: " + MoEUtils.formatTime
            (delayInfo.currentTime));
    }
}
