/*
 * Holds one station entry whose fields are all strings, each with a plain getter and setter and no
 * parsing or checks.
 */
package quavalia.com.yuwei.bean;

public class DeviceListBean {

    /**
     * PWIMG :
     * POWER : 0
     * ETODAY : 0
     * LASTUPDATETIME :
     * STATUS : 1
     */

    private String STATIONID;
    /**
     * Every field is a String, including numeric-looking ones such as POWER and ETODAY, so callers
     * must parse them. Each field is null until set.
     */
    private String PWIMG;
    private String STATIONNAME;
    private String POWER;
    private String ETODAY;
    private String LASTUPDATETIME;
    /**
     * Status is text, so a status check must compare with equals rather than ==.
     */
    private String STATUS;
    /**
     * WEATHERFLAG has no entry in the sample block above and reads null until set.
     */
    private String WEATHERFLAG;

    public String getWEATHERFLAG() {
        return WEATHERFLAG;
    }

    public void setWEATHERFLAG(String WEATHERFLAG) {
        this.WEATHERFLAG = WEATHERFLAG;
    }

    /**
     * STATIONID is a String here but an int in AmmeterBean.ResultBean.
     */
    public String getSTATIONID() {
        return STATIONID;
    }

    public void setSTATIONID(String STATIONID) {
        this.STATIONID = STATIONID;
    }

    public String getPWIMG() {
        return PWIMG;
    }

    public void setPWIMG(String PWIMG) {
        this.PWIMG = PWIMG;
    }

    public String getSTATIONNAME() {
        return STATIONNAME;
    }

    public void setSTATIONNAME(String STATIONNAME) {
        this.STATIONNAME = STATIONNAME;
    }

    public String getPOWER() {
        return POWER;
    }

    public void setPOWER(String POWER) {
        this.POWER = POWER;
    }

    public String getETODAY() {
        return ETODAY;
    }

    public void setETODAY(String ETODAY) {
        this.ETODAY = ETODAY;
    }

    public String getLASTUPDATETIME() {
        return LASTUPDATETIME;
    }

    public void setLASTUPDATETIME(String LASTUPDATETIME) {
        this.LASTUPDATETIME = LASTUPDATETIME;
    }

    public String getSTATUS() {
        return STATUS;
    }

    public void setSTATUS(String STATUS) {
        this.STATUS = STATUS;
    }
}
