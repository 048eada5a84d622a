/*
 * Describes inverter alerts through the nested ResultBean. Each ResultBean carries an inverter's
 * name, serial number, short serial number, error message, error code and update time as plain
 * strings; the outer class holds no data itself.
 */
package quavalia.com.yuwei.bean;

/**
 * 逆变器告警
 */
public class InverterAlertListBean {

    /**
     * Static, so instances exist without an enclosing InverterAlertListBean.
     */
    public static class ResultBean {
        private String INVERTERNAME;
        private String SN;
        private String SNSHORT;
        private String ERRORMSG;
        /**
         * The error code and update time stay as text; nothing here parses or checks their format.
         */
        private String ERRORCODE;
        private String UPDATETIME;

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

        public String getERRORMSG() {
            return ERRORMSG;
        }

        public void setERRORMSG(String ERRORMSG) {
            this.ERRORMSG = ERRORMSG;
        }

        public String getERRORCODE() {
            return ERRORCODE;
        }

        public void setERRORCODE(String ERRORCODE) {
            this.ERRORCODE = ERRORCODE;
        }

        public String getUPDATETIME() {
            return UPDATETIME;
        }

        public void setUPDATETIME(String UPDATETIME) {
            this.UPDATETIME = UPDATETIME;
        }
    }
}
