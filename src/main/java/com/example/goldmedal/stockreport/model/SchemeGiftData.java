package com.example.goldmedal.stockreport.model;

/**
 * One gift of a scheme, as the server lists it. The rows show "price" as the gift's name. Points
 * and quantity are kept as text; isCn is 0 for a gift and otherwise marks a credit note worth
 * cnValue.
 */
public class SchemeGiftData {
    private String priceId;
    private String price;
    private String qty;
    private String dealerPoint;
    private String productPoint;
    private String priceimg;
    private int isCn;
    private int cnValue;

    public String getPriceId() {
        return priceId;
    }

    public void setPriceId(String priceId) {
        this.priceId = priceId;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public void setDealerPoint(String dealerPoint) {
        this.dealerPoint = dealerPoint;
    }

    public String getProductPoint() {
        return productPoint;
    }

    public void setProductPoint(String productPoint) {
        this.productPoint = productPoint;
    }

    public String getPriceimg() {
        return priceimg;
    }

    public void setPriceimg(String priceimg) {
        this.priceimg = priceimg;
    }

    public int getIsCn() {
        return isCn;
    }

    public void setIsCn(int isCn) {
        this.isCn = isCn;
    }

    public int getCnValue() {
        return cnValue;
    }

    public void setCnValue(int cnValue) {
        this.cnValue = cnValue;
    }
}
