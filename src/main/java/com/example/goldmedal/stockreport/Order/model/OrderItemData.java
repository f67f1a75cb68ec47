/*
 * Mutable record for one orderable item, holding identifiers, price text, computed amounts,
 * quantities and display data such as color and images. Every member is a plain getter or setter
 * with no checks or conversions, so callers decide how the text prices relate to the Double
 * amounts. The Section and isRow pair lets the same type serve as either an item row or a section
 * header in one list. itemQty holds an int quantity that starts at 0.
 */
package com.example.goldmedal.stockreport.Order.model;

public class OrderItemData {

    /**
     * These String fields start null until set; prices, discounts, tax percent and the various
     * quantities are held as text, so callers must parse them before any arithmetic.
     */
    String itemid,itemcode,mrp,dlp,discount,taxtype,promotionaldiscount,colorName,cartoonQty,subCategoryId,
    approveQty,unapproveQty,boxQty,unitnm,subcategorynm,DivisionId,CategoryId,taxpercent,
    divisionnm,ERPItemCode,ColorHexValue,ItemImages,ImageBaseURL;
    /**
     * Starts as an empty string, unlike the other text fields, so getCategorynm returns "" rather
     * than null when never set.
     */
    String categorynm="";
    /**
     * Boxed Doubles that start null; unboxing an unset one into a double throws
     * NullPointerException.
     */
    Double MRPAmount,DLPAmount,DiscountAmount,WithTaxAmount,PromDiscountAmount,WOTaxAmount,GSTAmount,AppliedPromDiscount;

    /**
     * The only numeric quantity, starting at 0, unlike cartoonQty, boxQty and the approval
     * quantities, which are text.
     */
    int itemQty=0;
    /**
     * Section defaults to "" and isRow to false; nothing here ties them together, so callers set
     * both when building a header or a row.
     */
    String Section = "";
    boolean isRow=false;

    public String getColorHexValue() {
        return ColorHexValue;
    }

    public void setColorHexValue(String colorHexValue) {
        ColorHexValue = colorHexValue;
    }

    public String getItemImages() {
        return ItemImages;
    }

    public void setItemImages(String itemImages) {
        ItemImages = itemImages;
    }

    public String getImageBaseURL() {
        return ImageBaseURL;
    }

    public void setImageBaseURL(String imageBaseURL) {
        ImageBaseURL = imageBaseURL;
    }

    /**
     * Separate from itemcode; setting one leaves the other unchanged.
     */
    public String getERPItemCode() {
        return ERPItemCode;
    }

    public void setERPItemCode(String ERPItemCode) {
        this.ERPItemCode = ERPItemCode;
    }

    /**
     * Returns "" rather than null unless setSection was given null.
     */
    public String getSection() {
        return Section;
    }

    public void setSection(String section) {
        Section = section;
    }

    public boolean isRow() {
        return isRow;
    }

    /**
     * The only flag separating the two kinds of entry; setSection does not change it.
     */
    public void setRow(boolean row) {
        isRow = row;
    }

    public String getItemid() {
        return itemid;
    }

    public void setItemid(String itemid) {
        this.itemid = itemid;
    }

    /**
     * The autocomplete adapter shows this value in each suggestion and lowercases it when
     * filtering, so items given to it need a non-null code.
     */
    public String getItemcode() {
        return itemcode;
    }

    public void setItemcode(String itemcode) {
        this.itemcode = itemcode;
    }

    public String getMrp() {
        return mrp;
    }

    public void setMrp(String mrp) {
        this.mrp = mrp;
    }

    public String getDlp() {
        return dlp;
    }

    public void setDlp(String dlp) {
        this.dlp = dlp;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getTaxtype() {
        return taxtype;
    }

    public void setTaxtype(String taxtype) {
        this.taxtype = taxtype;
    }

    public String getTaxpercent() {
        return taxpercent;
    }

    public void setTaxpercent(String taxpercent) {
        this.taxpercent = taxpercent;
    }

    public String getPromotionaldiscount() {
        return promotionaldiscount;
    }

    public void setPromotionaldiscount(String promotionaldiscount) {
        this.promotionaldiscount = promotionaldiscount;
    }

    public String getDivisionId() {
        return DivisionId;
    }

    public void setDivisionId(String divisionId) {
        DivisionId = divisionId;
    }

    public String getCategoryId() {
        return CategoryId;
    }

    public void setCategoryId(String categoryId) {
        CategoryId = categoryId;
    }

    /**
     * Quantity as int, 0 until set; setItemQty accepts any int, negatives included.
     */
    public int getItemQty() {
        return itemQty;
    }

    public void setItemQty(int itemQty) {
        this.itemQty = itemQty;
    }

    public String getDivisionnm() {
        return divisionnm;
    }

    public void setDivisionnm(String divisionnm) {
        this.divisionnm = divisionnm;
    }

    public String getCategorynm() {
        return categorynm;
    }

    public void setCategorynm(String categorynm) {
        this.categorynm = categorynm;
    }

    public Double getMRPAmount() {
        return MRPAmount;
    }

    public void setMRPAmount(Double MRPAmount) {
        this.MRPAmount = MRPAmount;
    }

    public Double getDLPAmount() {
        return DLPAmount;
    }

    public void setDLPAmount(Double DLPAmount) {
        this.DLPAmount = DLPAmount;
    }

    public Double getDiscountAmount() {
        return DiscountAmount;
    }

    public void setDiscountAmount(Double discountAmount) {
        DiscountAmount = discountAmount;
    }

    public Double getPromDiscountAmount() {
        return PromDiscountAmount;
    }

    public void setPromDiscountAmount(Double promDiscountAmount) {
        PromDiscountAmount = promDiscountAmount;
    }

    public Double getWOTaxAmount() {
        return WOTaxAmount;
    }

    public void setWOTaxAmount(Double WOTaxAmount) {
        this.WOTaxAmount = WOTaxAmount;
    }

    public Double getGSTAmount() {
        return GSTAmount;
    }

    public void setGSTAmount(Double GSTAmount) {
        this.GSTAmount = GSTAmount;
    }

    public Double getWithTaxAmount() {
        return WithTaxAmount;
    }

    public void setWithTaxAmount(Double withTaxAmount) {
        WithTaxAmount = withTaxAmount;
    }

    /**
     * Separate from PromDiscountAmount and promotionaldiscount; no code here derives one from
     * another, so each must be set on its own.
     */
    public Double getAppliedPromDiscount() {
        return AppliedPromDiscount;
    }

    public void setAppliedPromDiscount(Double appliedPromDiscount) {
        AppliedPromDiscount = appliedPromDiscount;
    }
    /**
     * Kept as text like boxQty and the approval quantities; no conversion to a number happens
     * here.
     */
    public String getCartoonQty() {
        return cartoonQty;
    }

    public void setCartoonQty(String cartoonQty) {
        this.cartoonQty = cartoonQty;
    }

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

    public String getColorName() {
        return colorName;
    }

    public void setColorName(String colorName) {
        this.colorName = colorName;
    }

    public String getApproveQty() {
        return approveQty;
    }

    public void setApproveQty(String approveQty) {
        this.approveQty = approveQty;
    }

    public String getUnapproveQty() {
        return unapproveQty;
    }

    public void setUnapproveQty(String unapproveQty) {
        this.unapproveQty = unapproveQty;
    }

    public String getBoxQty() {
        return boxQty;
    }

    public void setBoxQty(String boxQty) {
        this.boxQty = boxQty;
    }

    public String getUnitnm() {
        return unitnm;
    }

    public void setUnitnm(String unitnm) {
        this.unitnm = unitnm;
    }


}// Main Class End
