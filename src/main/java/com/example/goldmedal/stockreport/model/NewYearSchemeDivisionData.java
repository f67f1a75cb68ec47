package com.example.goldmedal.stockreport.model;

/**
 * One division row of the New Year scheme: its sales, earned points and the sale that earns one
 * point, kept as text.
 */
public class NewYearSchemeDivisionData {
    private String division;
    private String sales;
    private String earnedPoint;
    private String onePointPerSale;

    public String getDivision() {
        return division;
    }

    public void setDivision(String division) {
        this.division = division;
    }

    public String getSales() {
        return sales;
    }

    public void setSales(String sales) {
        this.sales = sales;
    }

    public String getEarnedPoint() {
        return earnedPoint;
    }

    public void setEarnedPoint(String earnedPoint) {
        this.earnedPoint = earnedPoint;
    }

    public String getOnePointPerSale() {
        return onePointPerSale;
    }

    public void setOnePointPerSale(String onePointPerSale) {
        this.onePointPerSale = onePointPerSale;
    }
}
