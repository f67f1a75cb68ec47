/*
 * Holds one spin entry's number, amount and date as strings, all null until set; each setter
 * stores its argument unchanged and the matching getter returns it, with no parsing or checks.
 */
package com.example.goldmedal.stockreport.model;

public class SpinData {

        String SpinNo;
    public String getSpinNo() {
        return SpinNo;
    }

    public void setSpinNo(String spinNo) {
        SpinNo = spinNo;
    }

        String SpinAmount;
        public String getSpinAmount() {
            return SpinAmount;
        }

        public void setSpinAmount(String spinAmount) {
            SpinAmount = spinAmount;
        }
        String SpinDate;
        public String getSpinDate() {
            return SpinDate;
        }

        public void setSpinDate(String spinDate) {
            SpinDate = spinDate;
        }


}
