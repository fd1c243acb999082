/*
 * Static server settings. URL is built once, when the class is initialised, from the current
 * shopCenterId and versionCode, and it ends with an empty tag parameter for callers to append to.
 */
package hsp.interchange.helper;

public class ServerUrls {


    public static String shopCenterId = "2";


    public static String versionCode = "115";

    public static String URL = " https://api.lessonshop.example?shopCenterId=" + shopCenterId + "&versionCode="+versionCode+"&tag=";

}
