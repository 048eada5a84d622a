/*
 * Holds an inverter list response: status, message and total count as strings, a result list of
 * DeviceBean entries and a separate INVERTERS list of INVERTERSBean entries. InverterListAdapter
 * receives both kinds of entry in one list and picks each row's layout by testing DeviceBean
 * first, then INVERTERSBean. Neither nested class may extend the other, or the tests would
 * misroute rows. Every field is a String with a plain getter and setter.
 */
package quavalia.com.yuwei.bean;

import java.util.List;

public class InvertersListBean {

    /**
     * status : 0
     * message : 请求成功
     * totalCount : 5
     */

    private String status;
    private String message;
    private String totalCount;
    /**
     * result and INVERTERS are separate lists with no link between them here, and either is null
     * until set.
     */
    private List<DeviceBean> result;
    private List<INVERTERSBean> INVERTERS;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public List<DeviceBean> getResult() {
        return result;
    }

    public void setResult(List<DeviceBean> result) {
        this.result = result;
    }

    public List<INVERTERSBean> getINVERTERS() {
        return INVERTERS;
    }

    public void setINVERTERS(List<INVERTERSBean> INVERTERS) {
        this.INVERTERS = INVERTERS;
    }

    /**
     * An inverter row for InverterListAdapter, which shows INVERTERNAME, ETODAY, LASTUPDATETIME
     * and COMMUNICATIONADDR and colours the address by STATUS.
     */
    public static class INVERTERSBean {
        /**
         * SNSHORT : 003
         * ETODAY : 0
         * LASTUPDATETIME : 2020-08-19 06:13:11
         * STATUS : 2
         * COMMUNICATIONADDR : 5
         */

        private String INVERTERNAME;
        private String SN;
        /**
         * SNSHORT is not shown by InverterListAdapter, which puts COMMUNICATIONADDR into the view
         * with id tv_snshost.
         */
        private String SNSHORT;
        private String ETODAY;
        private String LASTUPDATETIME;
        /**
         * InverterListAdapter matches STATUS as text: "1", "2", "3" and "4" each pick a
         * background, and any other value leaves the address background unchanged. A null STATUS
         * makes that switch throw.
         */
        private String STATUS;
        private String COMMUNICATIONADDR;

        public String getCOMMUNICATIONADDR() {
            return COMMUNICATIONADDR;
        }

        public void setCOMMUNICATIONADDR(String COMMUNICATIONADDR) {
            this.COMMUNICATIONADDR = COMMUNICATIONADDR;
        }

        public String getINVERTERNAME() {
            return INVERTERNAME;
        }

        public void setINVERTERNAME(String INVERTERNAME) {
            this.INVERTERNAME = INVERTERNAME;
        }

        public String getSN() {
            return SN;
        }

        public void setSN(String SN) {
            this.SN = SN;
        }

        public String getSNSHORT() {
            return SNSHORT;
        }

        public void setSNSHORT(String SNSHORT) {
            this.SNSHORT = SNSHORT;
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

    /**
     * A device row for InverterListAdapter, which shows COMMUNICATIONTYPE, GATEWAYSN and
     * inverterCount. It picks the wifi icon when the type contains "WiFi", as in the sample
     * "KT_RS485(WiFi)".
     */
    public static class DeviceBean {
        /**
         * ETODAY : 0
         * COMMUNICATIONTYPE : KT_RS485(WiFi)
         * inverterCount : 5
         */

        private String DEVICENAME;
        private String GATEWAYSN;
        private String ETODAY;
        private String COMMUNICATIONTYPE;
        /**
         * Keep inverterCount a String: it goes straight into TextView.setText, which would treat
         * an int as a string resource id. Its getter and setter follow its lower camel case name.
         */
        private String inverterCount;

        public String getDEVICENAME() {
            return DEVICENAME;
        }

        public void setDEVICENAME(String DEVICENAME) {
            this.DEVICENAME = DEVICENAME;
        }

        public String getGATEWAYSN() {
            return GATEWAYSN;
        }

        public void setGATEWAYSN(String GATEWAYSN) {
            this.GATEWAYSN = GATEWAYSN;
        }

        public String getETODAY() {
            return ETODAY;
        }

        public void setETODAY(String ETODAY) {
            this.ETODAY = ETODAY;
        }

        public String getInverterCount() {
            return inverterCount;
        }

        public void setInverterCount(String inverterCount) {
            this.inverterCount = inverterCount;
        }

        /**
         * Must be non-null for InverterListAdapter, which calls contains on it while binding.
         */
        public String getCOMMUNICATIONTYPE() {
            return COMMUNICATIONTYPE;
        }

        public void setCOMMUNICATIONTYPE(String COMMUNICATIONTYPE) {
            this.COMMUNICATIONTYPE = COMMUNICATIONTYPE;
        }
    }
}
