/*
 * Mutable holder for one catalogue entry's division, category, subcategory and item fields. Each
 * field is a String read and written through plain getters and setters. No method checks or
 * converts values, so ids and links go in and come out as text.
 */
package com.example.goldmedal.stockreport.Order.model;

public class OrderHomeData {

    /**
     * All twelve fields start null and stay null until their setter runs; they are
     * package-private, so other classes in the model package can also assign them directly,
     * bypassing the setters.
     */
    String divisionid,divisionnm,catid,catnm,catimage,subCategoryId,subcategorynm,itemcode,itemnm,subcategoryurl,subCat,urlpdf;

    public String getDivisionid() {
        return divisionid;
    }

    public void setDivisionid(String divisionid) {
        this.divisionid = divisionid;
    }

    public String getDivisionnm() {
        return divisionnm;
    }

    public void setDivisionnm(String divisionnm) {
        this.divisionnm = divisionnm;
    }

    public String getCatid() {
        return catid;
    }

    public void setCatid(String catid) {
        this.catid = catid;
    }

    public String getCatnm() {
        return catnm;
    }

    public void setCatnm(String catnm) {
        this.catnm = catnm;
    }

    public String getCatimage() {
        return catimage;
    }

    public void setCatimage(String catimage) {
        this.catimage = catimage;
    }

    /**
     * subCategoryId and subCat are separate fields with nothing here linking them, so setting one
     * leaves the other unchanged.
     */
    public String getSubCategoryId() {
        return subCategoryId;
    }

    public void setSubCategoryId(String subCategoryId) {
        this.subCategoryId = subCategoryId;
    }

    public String getSubcategorynm() {
        return subcategorynm;
    }

    public void setSubcategorynm(String subcategorynm) {
        this.subcategorynm = subcategorynm;
    }

    public String getItemcode() {
        return itemcode;
    }

    public void setItemcode(String itemcode) {
        this.itemcode = itemcode;
    }

    public String getItemnm() {
        return itemnm;
    }

    public void setItemnm(String itemnm) {
        this.itemnm = itemnm;
    }

    public String getSubcategoryurl() {
        return subcategoryurl;
    }

    public void setSubcategoryurl(String subcategoryurl) {
        this.subcategoryurl = subcategoryurl;
    }

    public String getSubCat() {
        return subCat;
    }

    public void setSubCat(String subCat) {
        this.subCat = subCat;
    }

    public String getUrlpdf() {
        return urlpdf;
    }

    public void setUrlpdf(String urlpdf) {
        this.urlpdf = urlpdf;
    }

}// Main Class End
