/*
 * Holds the ad-network identifiers as static strings that the ad classes read; only STARTAPP_ID is
 * final.
 */
package com.jalvonix.libhopebasepro.utilmethor;

public class CommonVLAds {

    public static String ID_ADMOB_APP = "YOUR_ADMOB_APP_ID";

    public static String ADMOB_INSTALL = "YOUR_ADMOB_AD_UNIT_ID";

    public static String ADMOB_VIDEO = "ADMOB_VIDEO";

    public final static String STARTAPP_ID = "YOUR_STARTAPP_APP_ID";
    public static String ID_FACEBOOK_INTERSTITIAL = "YOUR_FACEBOOK_PLACEMENT_ID";


}
