/*
 * Shared string constants: Firebase Realtime Database child keys for app records, and Firebase
 * Storage folder paths for uploads.
 */
package com.seltenex.alawaraaalward.API;

public class ConstantsOfApp {

    public static final String LAST_ID_KEY = "lastId";
    public static final String INFO_OF_APP_KEY = "infoOfApp";
    public static final String VIDEOS_KEY = "videos";

    public static final String PATH_OF_IMAGE = "files/images";
    public static final String PATH_OF_OTHER_FILES = "files/other";

}
