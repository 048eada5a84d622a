/*
 * Holds a meter reading response: status, message and total count as strings, plus a list of
 * reading records. Each ResultBean record keeps its ID, SN and SITETIME as strings, STATIONID as
 * an int and every reading as a double. Each field has a plain getter and setter with no
 * conversion or checks. Both classes implement Serializable, so a response and its records can
 * travel through Java object serialization.
 */
package quavalia.com.yuwei.bean;

import java.io.Serializable;
import java.util.List;

/**
 * For serialization to succeed, the list assigned to result must itself be serializable, such as
 * an ArrayList; the other field types here are Strings and primitives.
 */
public class AmmeterBean implements Serializable{

    /**
     * status : 0
     * message : 请求成功
     * totalCount : 1
     */

    private String status;
    private String message;
    /**
     * status and totalCount are text even though the sample values are numeric. Callers that need
     * a number must parse them and handle a null or non-numeric value.
     */
    private String totalCount;
    /**
     * Null until setResult is called. getResult returns this same list object, so changes the
     * caller makes to it show up here.
     */
    private List<ResultBean> result;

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

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * One meter reading record. No serialVersionUID is declared in either class, so the JVM
     * derives one from each class's shape. Adding, removing or retyping a field makes data
     * serialized before the change unreadable after it.
     */
    public static class ResultBean implements Serializable {
        /**
         * SITETIME : 2020-08-11 08:13:17
         * FPOINTENERGY : 1.0
         * RPOINTENERGY : 1.0
         * FETOTAL : 399126.67
         * FPEAKENERGY : 373319.67
         * FFLATENERGY : 16197.57
         * FTROUGHENERGY : 9609.45
         * FETODAY : 7.31
         * FEMONTH : 160.0
         * FEYEAR : 280166.7
         * RETOTAL : 8472717.0
         * RPEAKENERGY : 0.0
         * RFLATENERGY : 0.0
         * RTROUGHENERGY : 0.0
         * RETODAY : 0.0
         * REMONTH : 0.0
         * REYEAR : 0.0
         * AP : 0.11
         * PAC1 : -7.76
         * PAC2 : -5.13
         * PAC3 : 3.64
         * RP : 0.0
         * REPAC1 : 0.0
         * REPAC2 : 0.0
         * REPAC3 : 0.0
         * VAC1 : 223.4
         * VAC2 : 223.9
         * VAC3 : 223.1
         * IAC1 : 0.2
         * IAC2 : 0.1
         * IAC3 : 0.1
         * FAC : 49.99
         * PF : 0.76
         * PF1 : 0.77
         * PF2 : 0.77
         * PF3 : 0.73
         */

        private String ID;
        /**
         * Kept as the text received. Nothing in this class parses or validates the timestamp
         * format.
         */
        private String SITETIME;
        /**
         * Every numeric field is a primitive, so one that was never set reads 0.0 (or 0 for
         * STATIONID). That default cannot be told apart from a real zero reading.
         */
        private double FPOINTENERGY;
        private double RPOINTENERGY;
        /**
         * An int here, while DeviceListBean stores STATIONID as a String, so matching records
         * across the two needs a conversion, for example Integer.parseInt on the String side.
         */
        private int STATIONID;
        private double FETOTAL;
        private double FPEAKENERGY;
        private double FFLATENERGY;
        private double FTROUGHENERGY;
        private double FETODAY;
        private double FEMONTH;
        private double FEYEAR;
        private double RETOTAL;
        private double RPEAKENERGY;
        private double RFLATENERGY;
        private double RTROUGHENERGY;
        private double RETODAY;
        private double REMONTH;
        private double REYEAR;
        private double AP;
        /**
         * The sample values above show these can be negative, such as PAC1 at -7.76 and PAC2 at
         * -5.13, so code that formats or adds them must not assume a sign.
         */
        private double PAC1;
        private double PAC2;
        private double PAC3;
        private double RP;
        private double REPAC1;
        private double REPAC2;
        private double REPAC3;
        private double VAC1;
        private double VAC2;
        private double VAC3;
        private double IAC1;
        private double IAC2;
        private double IAC3;
        private double FAC;
        private double PF;
        private double PF1;
        private double PF2;
        private double PF3;
        /**
         * SN and ID are strings, unlike STATIONID, so leading zeros or letters in them are kept
         * exactly.
         */
        private String SN;
        /**
         * TOTALRATE has no entry in the sample block above; like the other doubles, it reads 0.0
         * until set.
         */
        private double TOTALRATE;

        /**
         * Accessors below are not in field order, so look them up by name. Each one only reads or
         * writes its own field.
         */
        public double getFPOINTENERGY() {
            return FPOINTENERGY;
        }

        public void setFPOINTENERGY(double FPOINTENERGY) {
            this.FPOINTENERGY = FPOINTENERGY;
        }

        public double getRPOINTENERGY() {
            return RPOINTENERGY;
        }

        public void setRPOINTENERGY(double RPOINTENERGY) {
            this.RPOINTENERGY = RPOINTENERGY;
        }

        public String getID() {
            return ID;
        }

        public double getTOTALRATE() {
            return TOTALRATE;
        }

        public void setTOTALRATE(double TOTALRATE) {
            this.TOTALRATE = TOTALRATE;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getSN() {
            return SN;
        }

        public void setSN(String SN) {
            this.SN = SN;
        }

        public int getSTATIONID() {
            return STATIONID;
        }

        public void setSTATIONID(int STATIONID) {
            this.STATIONID = STATIONID;
        }

        public double getFETOTAL() {
            return FETOTAL;
        }

        public void setFETOTAL(double FETOTAL) {
            this.FETOTAL = FETOTAL;
        }

        public double getFPEAKENERGY() {
            return FPEAKENERGY;
        }

        public void setFPEAKENERGY(double FPEAKENERGY) {
            this.FPEAKENERGY = FPEAKENERGY;
        }

        public double getFFLATENERGY() {
            return FFLATENERGY;
        }

        public void setFFLATENERGY(double FFLATENERGY) {
            this.FFLATENERGY = FFLATENERGY;
        }

        public double getFTROUGHENERGY() {
            return FTROUGHENERGY;
        }

        public void setFTROUGHENERGY(double FTROUGHENERGY) {
            this.FTROUGHENERGY = FTROUGHENERGY;
        }

        public double getFETODAY() {
            return FETODAY;
        }

        public void setFETODAY(double FETODAY) {
            this.FETODAY = FETODAY;
        }

        public double getFEMONTH() {
            return FEMONTH;
        }

        public void setFEMONTH(double FEMONTH) {
            this.FEMONTH = FEMONTH;
        }

        public double getFEYEAR() {
            return FEYEAR;
        }

        public void setFEYEAR(double FEYEAR) {
            this.FEYEAR = FEYEAR;
        }

        public double getRETOTAL() {
            return RETOTAL;
        }

        public void setRETOTAL(double RETOTAL) {
            this.RETOTAL = RETOTAL;
        }

        public double getRPEAKENERGY() {
            return RPEAKENERGY;
        }

        public void setRPEAKENERGY(double RPEAKENERGY) {
            this.RPEAKENERGY = RPEAKENERGY;
        }

        public double getRFLATENERGY() {
            return RFLATENERGY;
        }

        public void setRFLATENERGY(double RFLATENERGY) {
            this.RFLATENERGY = RFLATENERGY;
        }

        public double getRTROUGHENERGY() {
            return RTROUGHENERGY;
        }

        public void setRTROUGHENERGY(double RTROUGHENERGY) {
            this.RTROUGHENERGY = RTROUGHENERGY;
        }

        public double getRETODAY() {
            return RETODAY;
        }

        public void setRETODAY(double RETODAY) {
            this.RETODAY = RETODAY;
        }

        public double getREMONTH() {
            return REMONTH;
        }

        public void setREMONTH(double REMONTH) {
            this.REMONTH = REMONTH;
        }

        public double getREYEAR() {
            return REYEAR;
        }

        public void setREYEAR(double REYEAR) {
            this.REYEAR = REYEAR;
        }

        public double getAP() {
            return AP;
        }

        public void setAP(double AP) {
            this.AP = AP;
        }

        public double getPAC1() {
            return PAC1;
        }

        public void setPAC1(double PAC1) {
            this.PAC1 = PAC1;
        }

        public double getPAC2() {
            return PAC2;
        }

        public void setPAC2(double PAC2) {
            this.PAC2 = PAC2;
        }

        public double getPAC3() {
            return PAC3;
        }

        public void setPAC3(double PAC3) {
            this.PAC3 = PAC3;
        }

        public double getRP() {
            return RP;
        }

        public void setRP(double RP) {
            this.RP = RP;
        }

        public double getREPAC1() {
            return REPAC1;
        }

        public void setREPAC1(double REPAC1) {
            this.REPAC1 = REPAC1;
        }

        public double getREPAC2() {
            return REPAC2;
        }

        public void setREPAC2(double REPAC2) {
            this.REPAC2 = REPAC2;
        }

        public double getREPAC3() {
            return REPAC3;
        }

        public void setREPAC3(double REPAC3) {
            this.REPAC3 = REPAC3;
        }

        public double getVAC1() {
            return VAC1;
        }

        public void setVAC1(double VAC1) {
            this.VAC1 = VAC1;
        }

        public double getVAC2() {
            return VAC2;
        }

        public void setVAC2(double VAC2) {
            this.VAC2 = VAC2;
        }

        public double getVAC3() {
            return VAC3;
        }

        public void setVAC3(double VAC3) {
            this.VAC3 = VAC3;
        }

        public double getIAC1() {
            return IAC1;
        }

        public void setIAC1(double IAC1) {
            this.IAC1 = IAC1;
        }

        public double getIAC2() {
            return IAC2;
        }

        public void setIAC2(double IAC2) {
            this.IAC2 = IAC2;
        }

        public double getIAC3() {
            return IAC3;
        }

        public void setIAC3(double IAC3) {
            this.IAC3 = IAC3;
        }

        public double getFAC() {
            return FAC;
        }

        public void setFAC(double FAC) {
            this.FAC = FAC;
        }

        public double getPF() {
            return PF;
        }

        public void setPF(double PF) {
            this.PF = PF;
        }

        public double getPF1() {
            return PF1;
        }

        public void setPF1(double PF1) {
            this.PF1 = PF1;
        }

        public double getPF2() {
            return PF2;
        }

        public void setPF2(double PF2) {
            this.PF2 = PF2;
        }

        public double getPF3() {
            return PF3;
        }

        public void setPF3(double PF3) {
            this.PF3 = PF3;
        }

        /**
         * The setter stores the reference as given, so passing null clears the timestamp.
         */
        public String getSITETIME() {
            return SITETIME;
        }

        public void setSITETIME(String SITETIME) {
            this.SITETIME = SITETIME;
        }
    }
}
