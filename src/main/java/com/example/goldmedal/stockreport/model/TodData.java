/*
 * A mutable holder for one group's figures, identified by a name and an id. It keeps a yearly set
 * of values, a set per q1 to q4, a set per calendar month, and a second per-period "amts" series,
 * all as Strings, plus a boxed Boolean flag. Every method is a plain getter or setter: nothing is
 * computed, parsed, validated or cross-checked. Any totals or consistency between the yearly, q
 * and monthly fields must come from whoever fills the object. Setters can be called in any order.
 */
package com.example.goldmedal.stockreport.model;

/**
 * The class has no explicit constructor, so only the implicit no-argument one exists, and every
 * field starts as null. It does not override equals, hashCode or toString, so two instances
 * holding identical values are still unequal and hash by identity.
 */
public class TodData {

   /**
    * Several fields share one declaration, so each is a separate String with its own accessor pair
    * further down. None is final, so an instance can be rewritten at any time after it is filled.
    */
   private String groupName,groupId,yearlySalesAmt,yearlyTargetAmt,yearlytradeSale,yearlyprojectSale,yearlyEarnedAmt;
    /**
     * The q1 fields are stored independently of the month fields. Setting janamt, febamt and
     * maramt leaves q1amt untouched, so a maintainer who wants a sum must set it explicitly.
     */
    private String q1amt, q1tradesale, q1projectsale, q1earnedamt ;
    private String q2amt, q2tradesale, q2projectsale, q2earnedamt;
    private String q3amt, q3tradesale, q3projectsale, q3earnedamt;
    private String q4amt, q4tradesale, q4projectsale, q4earnedamt;


    /**
     * Each month carries the same four-way split (amt, tradesale, projectsale, earnedamt) as the
     * yearly and q groups. A month that is never set stays null rather than "0".
     */
    private String janamt, jantradesale, janprojectsale, janearnedamt;
    private String febamt, febtradesale, febprojectsale, febearnedamt;
    private String maramt, martradesale, marprojectsale, marearnedamt;
    private String apramt, aprtradesale, aprprojectsale, aprearnedamt;
    private String mayamt, maytradesale, mayprojectsale, mayearnedamt;
    private String junamt, juntradesale, junprojectsale, junearnedamt;

    private String julamt, jultradesale, julprojectsale, julearnedamt;
    private String augamt, augtradesale, augprojectsale, augearnedamt;
    private String sepamt, septradesale, sepprojectsale, sepearnedamt;
    private String octamt, octtradesale, octprojectsale, octearnedamt;
    private String novamt, novtradesale, novprojectsale, novearnedamt;
    private String decamt, dectradesale, decprojectsale, decearnedamt;

    /**
     * These "amts" fields are distinct from the "amt" fields of the same period: janamts and
     * janamt are two variables and no method copies one into the other.
     */
    private String janamts,febamts,maramts,apramts,mayamts,junamts,julamts,augamts,sepamts,octamts,novamts,decamts;
    private String q1amts, q2amts, q3amts, q4amts;
    /**
     * Boxed Boolean rather than primitive boolean, so it has three states: true, false, or null
     * when never set.
     */
    private Boolean isAccept;


    public String getApramts() {
        return apramts;
    }

    /**
     * Like every setter here, this stores the reference exactly as passed, with no trimming, null
     * check or number check. A value such as "1,250.00" or an empty string is kept verbatim.
     */
    public void setApramts(String apramts) {
        this.apramts = apramts;
    }

    public String getYearlyEarnedAmt() {
        return yearlyEarnedAmt;
    }

    public void setYearlyEarnedAmt(String yearlyEarnedAmt) {
        this.yearlyEarnedAmt = yearlyEarnedAmt;
    }

    public String getNovamts() {
        return novamts;
    }

    public void setNovamts(String novamts) {
        this.novamts = novamts;
    }

    public String getFebtradesale() {
        return febtradesale;
    }

    public void setFebtradesale(String febtradesale) {
        this.febtradesale = febtradesale;
    }

    /**
     * Returns the boxed value as stored. Using the result directly in an if or a ! expression
     * auto-unboxes it, and a null value then throws NullPointerException. Callers that may see an
     * unset flag should test for null or compare with Boolean.TRUE.equals(...).
     */
    public Boolean getIsAccept() {
        return isAccept;
    }

    /**
     * Accepts null, which puts the flag back into its unset state. By JavaBeans naming,
     * getIsAccept and setIsAccept expose a property called "isAccept", not "accept".
     */
    public void setIsAccept(Boolean isAccept) {
        this.isAccept = isAccept;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getMaramts() {
        return maramts;
    }

    public void setMaramts(String maramts) {
        this.maramts = maramts;
    }

    public String getAugtradesale() {
        return augtradesale;
    }

    public void setAugtradesale(String augtradesale) {
        this.augtradesale = augtradesale;
    }

    /**
     * The amount comes back as text, so ordering it with String.compareTo is lexicographic. For
     * example "900".compareTo("1000") is positive, ranking 900 above 1000. Numeric comparison
     * needs parsing first.
     */
    public String getYearlySalesAmt() {
        return yearlySalesAmt;
    }

    public void setYearlySalesAmt(String yearlySalesAmt) {
        this.yearlySalesAmt = yearlySalesAmt;
    }

    public String getFebamts() {
        return febamts;
    }

    public void setFebamts(String febamts) {
        this.febamts = febamts;
    }

    public String getYearlytradeSale() {
        return yearlytradeSale;
    }

    public void setYearlytradeSale(String yearlytradeSale) {
        this.yearlytradeSale = yearlytradeSale;
    }

    public String getMaytradesale() {
        return maytradesale;
    }

    public void setMaytradesale(String maytradesale) {
        this.maytradesale = maytradesale;
    }

    /**
     * Every q getter simply returns its field. Nothing ties q3tradesale to the july, august or
     * september trade values.
     */
    public String getQ3tradesale() {
        return q3tradesale;
    }

    public void setQ3tradesale(String q3tradesale) {
        this.q3tradesale = q3tradesale;
    }

    public String getJulprojectsale() {
        return julprojectsale;
    }

    public void setJulprojectsale(String julprojectsale) {
        this.julprojectsale = julprojectsale;
    }

    public String getDecprojectsale() {
        return decprojectsale;
    }

    public void setDecprojectsale(String decprojectsale) {
        this.decprojectsale = decprojectsale;
    }

    public String getQ3earnedamt() {
        return q3earnedamt;
    }

    public void setQ3earnedamt(String q3earnedamt) {
        this.q3earnedamt = q3earnedamt;
    }

    public String getAugamt() {
        return augamt;
    }

    public void setAugamt(String augamt) {
        this.augamt = augamt;
    }

    public String getQ2amt() {
        return q2amt;
    }

    public void setQ2amt(String q2amt) {
        this.q2amt = q2amt;
    }

    public String getSepamts() {
        return sepamts;
    }

    public void setSepamts(String sepamts) {
        this.sepamts = sepamts;
    }

    public String getOctamts() {
        return octamts;
    }

    public void setOctamts(String octamts) {
        this.octamts = octamts;
    }

    public String getNovearnedamt() {
        return novearnedamt;
    }

    public void setNovearnedamt(String novearnedamt) {
        this.novearnedamt = novearnedamt;
    }

    /**
     * Returns whatever was last set, or null. An empty string and null are separate states that
     * the class does not normalise.
     */
    public String getJunamts() {
        return junamts;
    }

    public void setJunamts(String junamts) {
        this.junamts = junamts;
    }

    public String getJuntradesale() {
        return juntradesale;
    }

    public void setJuntradesale(String juntradesale) {
        this.juntradesale = juntradesale;
    }

    public String getMarearnedamt() {
        return marearnedamt;
    }

    public void setMarearnedamt(String marearnedamt) {
        this.marearnedamt = marearnedamt;
    }

    public String getSeptradesale() {
        return septradesale;
    }

    public void setSeptradesale(String septradesale) {
        this.septradesale = septradesale;
    }

    public String getDectradesale() {
        return dectradesale;
    }

    public void setDectradesale(String dectradesale) {
        this.dectradesale = dectradesale;
    }

    public String getOctprojectsale() {
        return octprojectsale;
    }

    public void setOctprojectsale(String octprojectsale) {
        this.octprojectsale = octprojectsale;
    }

    public String getApramt() {
        return apramt;
    }

    public void setApramt(String apramt) {
        this.apramt = apramt;
    }

    public String getAugprojectsale() {
        return augprojectsale;
    }

    public void setAugprojectsale(String augprojectsale) {
        this.augprojectsale = augprojectsale;
    }

    public String getJunearnedamt() {
        return junearnedamt;
    }

    public void setJunearnedamt(String junearnedamt) {
        this.junearnedamt = junearnedamt;
    }

    /**
     * Plain field read with no fallback: if julamt was never assigned, this returns null even when
     * julamts holds a value.
     */
    public String getJulamt() {
        return julamt;
    }

    public void setJulamt(String julamt) {
        this.julamt = julamt;
    }

    public String getQ1tradesale() {
        return q1tradesale;
    }

    public void setQ1tradesale(String q1tradesale) {
        this.q1tradesale = q1tradesale;
    }

    public String getFebearnedamt() {
        return febearnedamt;
    }

    public void setFebearnedamt(String febearnedamt) {
        this.febearnedamt = febearnedamt;
    }

    public String getMaramt() {
        return maramt;
    }

    public void setMaramt(String maramt) {
        this.maramt = maramt;
    }

    public String getOcttradesale() {
        return octtradesale;
    }

    public void setOcttradesale(String octtradesale) {
        this.octtradesale = octtradesale;
    }

    public String getQ2earnedamt() {
        return q2earnedamt;
    }

    public void setQ2earnedamt(String q2earnedamt) {
        this.q2earnedamt = q2earnedamt;
    }

    public String getSepearnedamt() {
        return sepearnedamt;
    }

    public void setSepearnedamt(String sepearnedamt) {
        this.sepearnedamt = sepearnedamt;
    }

    public String getSepamt() {
        return sepamt;
    }

    public void setSepamt(String sepamt) {
        this.sepamt = sepamt;
    }

    public String getJanearnedamt() {
        return janearnedamt;
    }

    public void setJanearnedamt(String janearnedamt) {
        this.janearnedamt = janearnedamt;
    }

    public String getFebamt() {
        return febamt;
    }

    public void setFebamt(String febamt) {
        this.febamt = febamt;
    }

    public String getNovtradesale() {
        return novtradesale;
    }

    public void setNovtradesale(String novtradesale) {
        this.novtradesale = novtradesale;
    }

    public String getJanprojectsale() {
        return janprojectsale;
    }

    public void setJanprojectsale(String janprojectsale) {
        this.janprojectsale = janprojectsale;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getAugearnedamt() {
        return augearnedamt;
    }

    public void setAugearnedamt(String augearnedamt) {
        this.augearnedamt = augearnedamt;
    }

    public String getJultradesale() {
        return jultradesale;
    }

    public void setJultradesale(String jultradesale) {
        this.jultradesale = jultradesale;
    }

    public String getJulamts() {
        return julamts;
    }

    public void setJulamts(String julamts) {
        this.julamts = julamts;
    }

    /**
     * q1amt and q1amts below are separate fields with separate accessors. Reading one never
     * reflects a write to the other.
     */
    public String getQ1amt() {
        return q1amt;
    }

    public void setQ1amt(String q1amt) {
        this.q1amt = q1amt;
    }

    public String getQ1amts() {
        return q1amts;
    }

    public void setQ1amts(String q1amts) {
        this.q1amts = q1amts;
    }

    public String getOctamt() {
        return octamt;
    }

    public void setOctamt(String octamt) {
        this.octamt = octamt;
    }

    public String getJanamt() {
        return janamt;
    }

    public void setJanamt(String janamt) {
        this.janamt = janamt;
    }

    public String getYearlyprojectSale() {
        return yearlyprojectSale;
    }

    public void setYearlyprojectSale(String yearlyprojectSale) {
        this.yearlyprojectSale = yearlyprojectSale;
    }

    public String getDecamts() {
        return decamts;
    }

    public void setDecamts(String decamts) {
        this.decamts = decamts;
    }

    public String getJantradesale() {
        return jantradesale;
    }

    public void setJantradesale(String jantradesale) {
        this.jantradesale = jantradesale;
    }

    public String getQ4earnedamt() {
        return q4earnedamt;
    }

    public void setQ4earnedamt(String q4earnedamt) {
        this.q4earnedamt = q4earnedamt;
    }

    public String getJulearnedamt() {
        return julearnedamt;
    }

    public void setJulearnedamt(String julearnedamt) {
        this.julearnedamt = julearnedamt;
    }

    public String getMayamt() {
        return mayamt;
    }

    public void setMayamt(String mayamt) {
        this.mayamt = mayamt;
    }

    public String getQ2amts() {
        return q2amts;
    }

    public void setQ2amts(String q2amts) {
        this.q2amts = q2amts;
    }

    public String getQ2projectsale() {
        return q2projectsale;
    }

    public void setQ2projectsale(String q2projectsale) {
        this.q2projectsale = q2projectsale;
    }

    public String getMayprojectsale() {
        return mayprojectsale;
    }

    public void setMayprojectsale(String mayprojectsale) {
        this.mayprojectsale = mayprojectsale;
    }

    public String getQ4amts() {
        return q4amts;
    }

    public void setQ4amts(String q4amts) {
        this.q4amts = q4amts;
    }

    public String getQ2tradesale() {
        return q2tradesale;
    }

    public void setQ2tradesale(String q2tradesale) {
        this.q2tradesale = q2tradesale;
    }

    /**
     * Returns the stored text unchanged. Summing q amounts is the caller's job, and
     * Double.parseDouble on a null field throws NullPointerException while "" throws
     * NumberFormatException.
     */
    public String getQ4amt() {
        return q4amt;
    }

    public void setQ4amt(String q4amt) {
        this.q4amt = q4amt;
    }

    public String getJanamts() {
        return janamts;
    }

    public void setJanamts(String janamts) {
        this.janamts = janamts;
    }

    public String getSepprojectsale() {
        return sepprojectsale;
    }

    public void setSepprojectsale(String sepprojectsale) {
        this.sepprojectsale = sepprojectsale;
    }

    public String getNovamt() {
        return novamt;
    }

    public void setNovamt(String novamt) {
        this.novamt = novamt;
    }

    public String getOctearnedamt() {
        return octearnedamt;
    }

    public void setOctearnedamt(String octearnedamt) {
        this.octearnedamt = octearnedamt;
    }

    public String getQ1earnedamt() {
        return q1earnedamt;
    }

    public void setQ1earnedamt(String q1earnedamt) {
        this.q1earnedamt = q1earnedamt;
    }

    public String getQ3amts() {
        return q3amts;
    }

    public void setQ3amts(String q3amts) {
        this.q3amts = q3amts;
    }

    public String getAprprojectsale() {
        return aprprojectsale;
    }

    public void setAprprojectsale(String aprprojectsale) {
        this.aprprojectsale = aprprojectsale;
    }

    public String getQ1projectsale() {
        return q1projectsale;
    }

    public void setQ1projectsale(String q1projectsale) {
        this.q1projectsale = q1projectsale;
    }

    public String getJunamt() {
        return junamt;
    }

    public void setJunamt(String junamt) {
        this.junamt = junamt;
    }

    public String getMartradesale() {
        return martradesale;
    }

    public void setMartradesale(String martradesale) {
        this.martradesale = martradesale;
    }

    public String getMayearnedamt() {
        return mayearnedamt;
    }

    public void setMayearnedamt(String mayearnedamt) {
        this.mayearnedamt = mayearnedamt;
    }

    public String getAugamts() {
        return augamts;
    }

    public void setAugamts(String augamts) {
        this.augamts = augamts;
    }

    public String getDecamt() {
        return decamt;
    }

    public void setDecamt(String decamt) {
        this.decamt = decamt;
    }

    public String getQ4tradesale() {
        return q4tradesale;
    }

    public void setQ4tradesale(String q4tradesale) {
        this.q4tradesale = q4tradesale;
    }

    public String getFebprojectsale() {
        return febprojectsale;
    }

    public void setFebprojectsale(String febprojectsale) {
        this.febprojectsale = febprojectsale;
    }

    public String getAprtradesale() {
        return aprtradesale;
    }

    public void setAprtradesale(String aprtradesale) {
        this.aprtradesale = aprtradesale;
    }

    public String getJunprojectsale() {
        return junprojectsale;
    }

    public void setJunprojectsale(String junprojectsale) {
        this.junprojectsale = junprojectsale;
    }

    public String getQ4projectsale() {
        return q4projectsale;
    }

    public void setQ4projectsale(String q4projectsale) {
        this.q4projectsale = q4projectsale;
    }

    public String getNovprojectsale() {
        return novprojectsale;
    }

    public void setNovprojectsale(String novprojectsale) {
        this.novprojectsale = novprojectsale;
    }

    /**
     * The target sits beside yearlySalesAmt with no link between them. A ratio such as sales
     * "40000" over target "50000" giving 0.8 has to be computed by the caller after parsing both.
     * A target of "0" parsed as double and used as a divisor yields Infinity or NaN rather than an
     * exception.
     */
    public String getYearlyTargetAmt() {
        return yearlyTargetAmt;
    }

    public void setYearlyTargetAmt(String yearlyTargetAmt) {
        this.yearlyTargetAmt = yearlyTargetAmt;
    }

    public String getAprearnedamt() {
        return aprearnedamt;
    }

    public void setAprearnedamt(String aprearnedamt) {
        this.aprearnedamt = aprearnedamt;
    }

    public String getMayamts() {
        return mayamts;
    }

    public void setMayamts(String mayamts) {
        this.mayamts = mayamts;
    }

    public String getQ3amt() {
        return q3amt;
    }

    public void setQ3amt(String q3amt) {
        this.q3amt = q3amt;
    }

    public String getMarprojectsale() {
        return marprojectsale;
    }

    public void setMarprojectsale(String marprojectsale) {
        this.marprojectsale = marprojectsale;
    }

    public String getQ3projectsale() {
        return q3projectsale;
    }

    public void setQ3projectsale(String q3projectsale) {
        this.q3projectsale = q3projectsale;
    }

    /**
     * Members are not in calendar or field order, but each accessor touches only its own field.
     * Adding a new field therefore needs only its own getter and setter pair, placed anywhere in
     * the class.
     */
    public String getDecearnedamt() {
        return decearnedamt;
    }

    public void setDecearnedamt(String decearnedamt) {
        this.decearnedamt = decearnedamt;
    }


}
