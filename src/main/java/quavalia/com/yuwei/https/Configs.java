/*
 * Holds the service endpoints as string constants. There are base addresses for the web host, the
 * View pages and two ASMX services. Each action URL appends a method name or page path to one of
 * these bases. Callers post form parameters to them, as the overview request does with
 * GetOverViewInfoURL.
 */
package quavalia.com.yuwei.https;

public class Configs {

    public static final String Url = "https://portal.example:8085/";
    public static final String View = "https://portal.example:8085//View";
    public static final String StationService = "https://portal.example:8085//StationService.asmx";
    public static final String UserManagerSev = "https://portal.example:8085//UserManagerSev.asmx";
    public static final String getVer = "http://203.0.113.60:2018/api/prjs/appautoupdate/AppUpdate/GetAndroidVer";

    // 用户协议、介绍
    public static final String GetAgreementZhUrl = "https://portal.example/html/agreement_cn.html";
    public static final String GetAgreementEnUrl = "https://portal.example/html/agreement_en.htm";
    public static final String GetAboutUsEnUrl = Url + "View/html/about_en.html";
    public static final String GetAboutUsZhUrl = Url + "View/html/about.html";

    // 联系我们
    public static final String GetContactUsEnUrl = Url + "View/html/contact_en.html";
    public static final String GetContactUsZhUrl = Url + "View/html/contact.html";

    // 注册
    public static final String RegisterURL = UserManagerSev + "/Register";

    // 登录
    public static final String LoginURL = UserManagerSev + "/Login";

    /**
     * The station endpoints are method names appended to the StationService base.
     */
    public static final String AddStationUrl = StationService + "/AddStation";

    public static final String AreasUrl = StationService + "/GetAddress";

    public static final String TimeZoneUrl = StationService + "/GetTimeZoneList";

    public static final String GetStationListByUserUrl = StationService + "/GetStationListByUser";

    public static final String GetWatchListURL = StationService + "/GetWatchList";

    /**
     * Takes stationId and lan as form parameters in PlantHomeFragment.getOverViewInfo.
     */
    public final static String GetOverViewInfoURL = StationService + "/GetOverViewInfo";

    public final static String GetInverterAlarmsURL = StationService + "/GetAlarmsByStationID";

    public final static String GetCurrencyListUrl = StationService + "/GetCurrencyList";

    public static final String GetInvertersListURL = StationService + "/GetInvertersByStationID";

    /**
     * Ends in "?" so the caller can append a query string directly.
     */
    public static final String InverterInfoURL = View + "/InverterInfo.aspx?";

    public static final String GetWeatherInfoURL = StationService + "/GetWeatherInfo";

    public static final String CurvesURL = View + "/Curves.aspx?";

}
