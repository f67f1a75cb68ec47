/*
 * Carries the signed-in user's details: name, category, login ID, unique key, GST number, mobile
 * and email, executive and executive-head contacts, and branch and firm details. A boolean login
 * flag sits alongside them. All other values are strings filled through setters. No method
 * validates or links the fields, so each must be set explicitly.
 */
package com.example.goldmedal.stockreport.model;

public class LoginData {
        /**
         * All string fields here start null; the explicit null on userEmailId has the same effect
         * as the default the others get.
         */
        String usernm,usercat,Branchnm,
                uniquekey,userlogid, GSTNO ,MonileNo,userEmailId = null,
                ExName,ExMobile,ExHead,ExHeadMobile,BranchEmail,FirmName,BranchAddress,BranchNumber;
        /**
         * isLogin starts false, so a newly created object reports not logged in until
         * setLogin(true) is called.
         */
        boolean  isLogin = false;

    public String getBranchnm() {
        return Branchnm;
    }

    public void setBranchnm(String branchnm) {
        Branchnm = branchnm;
    }

    public String getExHeadMobile() {
        return ExHeadMobile;
    }

    public void setExHeadMobile(String exHeadMobile) {
        ExHeadMobile = exHeadMobile;
    }

    public String getBranchAddress() {
        return BranchAddress;
    }

    public void setBranchAddress(String branchAddress) {
        BranchAddress = branchAddress;
    }

    public String getBranchEmail() {
        return BranchEmail;
    }

    public void setBranchEmail(String branchEmail) {
        BranchEmail = branchEmail;
    }

    public String getBranchNumber() {
        return BranchNumber;
    }

    public void setBranchNumber(String branchNumber) {
        BranchNumber = branchNumber;
    }

    public String getExName() {
        return ExName;
    }

    public void setExName(String exName) {
        ExName = exName;
    }

    public String getExMobile() {
        return ExMobile;
    }

    public void setExMobile(String exMobile) {
        ExMobile = exMobile;
    }

    public String getExHead() {
        return ExHead;
    }

    public void setExHead(String exHead) {
        ExHead = exHead;
    }

    public String getFirmName() {
        return FirmName;
    }

    public void setFirmName(String firmName) {
        FirmName = firmName;
    }

    public String getGSTNO() {
        return GSTNO;
    }

    public void setGSTNO(String GSTNO) {
        this.GSTNO = GSTNO;
    }

    public String getMonileNo() {
        return MonileNo;
    }

    public void setMonileNo(String monileNo) {
        MonileNo = monileNo;
    }

    /**
     * The boolean's accessors are named isLogin and setLogin, the JavaBeans form for a boolean
     * property called login, rather than getIsLogin.
     */
    public boolean isLogin() {
            return isLogin;
        }

    public String getUserEmailId() {
        return userEmailId;
    }

    public void setUserEmailId(String userEmailId) {
        this.userEmailId = userEmailId;
    }

    public void setLogin(boolean login) {
            isLogin = login;
        }

        public String getUserlogid() {
            return userlogid;
        }

        public void setUserlogid(String userlogid) {
            this.userlogid = userlogid;
        }

        public String getUsernm() {
            return usernm;
        }


        public void setUsernm(String usernm) {
            this.usernm = usernm;
        }

        /**
         * uniquekey is stored and returned exactly as given; the class neither generates nor
         * checks it.
         */
        public String getUniquekey() {
            return uniquekey;
        }

        public void setUniquekey(String uniquekey) {
            this.uniquekey = uniquekey;
        }

        public String getUsercat() {
            return usercat;
        }

        public void setUsercat(String usercat) {
            this.usercat = usercat;
        }

}
