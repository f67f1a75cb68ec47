/*
 * Holds the data for one league match as a mutable bean whose private fields are read and written
 * only through paired getters and setters. The data covers the two teams, the match setting,
 * several prediction choices, four numbered slabs of four, scr and six entries, the selections
 * made, and result and prediction-result values. No method reads a second field, derives a value
 * or checks its input, so setters can be called in any order and each getter returns whatever its
 * setter last stored, or null if it was never called. Every field is a String except FromDate and
 * ToDate, which are boxed Long.
 */
package com.example.goldmedal.stockreport.CricketWorldcup;

/**
 * No constructor is declared, so Java supplies the public no-argument one and every field starts
 * as null; callers build an instance by calling setters one by one. Nothing here overrides equals,
 * hashCode or toString, so two instances holding the same values are still unequal under equals.
 */
public class LeagueMatchData {
    /**
     * Ids and other identifiers are kept as text rather than numbers, so "7" and "07" are
     * different values here and any numeric comparison is left to the code that reads them.
     */
    private String matchsummaryid;
    private String team1;
    private String team2;
    private String event;
    private String venue;
    private String matchDate;
    private String matchTime;
    private String tossPrediction;
    private String winnerteam;

    private String winnerlock;
    private String batFirstPrediction;
    private String othetplay;


    /**
     * The per values are stored as raw strings and never parsed; for example, setTeam1per("55")
     * followed by getTeam1per() returns "55", and "55" and "55.0" stay distinct.
     */
    private String team1per;
    private String team2per;

    /**
     * Each team id sits beside the matching team name in team1 or team2, but nothing keeps the
     * pair in step: changing team1 leaves team1id as it was.
     */
    private String team1id;
    private String team2id;

    /**
     * This setter appears above the field it assigns; Java resolves fields at class scope, so the
     * forward reference compiles and needs no reordering.
     */
    public void setTeam1point(String team1point) {
        this.team1point = team1point;
    }

    /**
     * The names ending in teamid hold an id for a prediction that also has a name-style field,
     * such as winnerlock with winnerlockteamid; each field of a pair has its own setter, so a
     * caller must set both to keep them consistent.
     */
    private String othetplayteam;
    private String othetplayteamid;
    private String batFirstPredictionteamid;
    private String winnerlockteamid;
    private String tossPredictiontteamid;

    /**
     * The slab fields follow one pattern: slab number 1 to 4, then a category of four, scr or six,
     * then a plain field, an slno field and a pt field. That gives up to twelve triples, all
     * independent strings.
     */
    private String slab1four;
    private String slab1fourslno;
    private String slab1fourpt;

    private String slab1scr;
    private String slab1scrslno;
    private String slab1scrpt;

    /**
     * Slab 1's plain six field is declared further down, next to its accessors, not in this group;
     * it still belongs to the same triple as slab1sixslno and slab1sixpt.
     */
    private String slab1sixslno;
    private String slab1sixpt;

    /**
     * Slab 2 repeats the slab 1 layout for all three categories: four, then scr, then six.
     */
    private String slab2four;
    private String slab2fourslno;
    private String slab2fourpt;

    private String slab2scr;
    private String slab2scrslno;
    private String slab2scrpt;

    private String slab2six;
    private String slab2sixslno;
    private String slab2sixpt;

    /**
     * Slab 3 has the same three triples; blank lines between them have no effect on the class.
     */
    private String slab3four;
    private String slab3fourslno;
    private String slab3fourpt;


    private String slab3scr;
    private String slab3scrslno;
    private String slab3scrpt;


    private String slab3six;
    private String slab3sixslno;
    private String slab3sixpt;

    /**
     * Slab 4 completes the set, with its nine fields listed without gaps but in the same four,
     * scr, six order.
     */
    private String slab4four;
    private String slab4fourslno;
    private String slab4fourpt;
    private String slab4scr;
    private String slab4scrslno;
    private String slab4scrpt;
    private String slab4six;
    private String slab4sixslno;
    private String slab4sixpt;
    /**
     * The selected team value is separate from the team1selected and team2selected fields further
     * down, and setting one never updates the others.
     */
    private String selectedteam;

    /**
     * Each selected slab choice is held as three strings (id, name and point) for the four, six
     * and score categories. The declaration order differs between categories, but that has no
     * effect, since each field has its own accessor pair.
     */
    private String selected4slabid;
    private String selected4slab; //name
    private String selected4slabpoint;

    private String selected6slab;  //name
    private String selected6slabid;
    private String selected6slabpoint;

    private String selectedscoreslabid;
    private String selectedscoreslab;//name
    private String selectedscoreslabpoint;


    /**
     * The team1point and team2point fields are declared here, after the setTeam1point method that
     * writes team1point.
     */
    private String team1point;
    private String team2point;


    /**
     * The result fields hold outcome values alongside the prediction fields; comparing a
     * prediction with a result, or awarding points, is left to callers.
     */
    private String result;
    private String resulttosswinteamid;
    private String resulttosswinteam;

    /**
     * The prediction-result fields pair an outcome string with a Point string per category (Toss,
     * Bat, Scor, Four and six); none is computed here, and each is just stored and returned.
     */
    private String prediction;
    private String predictionResultToss;
    private String predictionResultTossPoint;

    private String resultbatswinteamid;
    private String resultbatswinteam;

    private String predictionResultBat;
    private String predictionResultBatPoint;
    private String predictionResultscorPoint;
    private String resultscoreslab;

    /**
     * The slno strings for the result slabs (score, six and four) are kept apart from the slab
     * name fields resultscoreslab, resultsixslab and resultfourslab, so each must be set on its
     * own.
     */
    private String resultscoreslabslno;
    private String predictionResultScor;
    private String predictionResultsixPoint;

    private String predictionResultFour;
    private String predictionResultFourPoint;

    /**
     * The six and four result fields are spread across several declaration groups, but declaration
     * order has no meaning for the accessors.
     */
    private String resultsixslabslno;
    private String predictionResultSix;


    /**
     * This group and the next field finish the result slab fields for the four and six categories.
     */
    private String resultfourslabslno;
    private String resultfourslab;

    private String resultsixslab;

    /**
     * The closing time is kept as text, not a date type, so no parsing, time zone handling or
     * comparison with the current time happens in this class.
     */
    private String matchPredicionClosingTime;

    /**
     * The prediction1 and result1 fields are independent of prediction and result; each pair has
     * its own setter and getter.
     */
    private String prediction1;
    private String result1;
    /**
     * The is-prefixed flags are strings, not booleans, so any text, including null or an empty
     * string, can be stored and it is left to callers to interpret it.
     */
    private String isSelectionAvailable;

    /**
     * Like isSelectionAvailable, these flags are strings, so for example "true", "1" and "Y" are
     * all stored as given and none is normalised.
     */
    private String isAbandoned;
    private String isOpen;

    /**
     * The two team-selected strings are held separately, so nothing here stops both from carrying
     * a value at the same time.
     */
    private String team1selected;
    private String team2selected;
    /**
     * FromDate and ToDate are boxed Long values, so they can be null. Unboxing a null result, for
     * example by assigning getFromDate() to a long, throws a NullPointerException. Nothing checks
     * that FromDate is not after ToDate.
     */
    private Long FromDate;
    private Long ToDate;

    /**
     * The getter returns the stored reference directly; strings are immutable, so callers cannot
     * change the field through it.
     */
    public String getTeam1point() {
        return team1point;
    }

    /**
     * This accessor pair reads and writes the slab1six field declared just below it; the forward
     * reference is valid Java.
     */
    public String getSlab1six() {
        return slab1six;
    }

    public void setSlab1six(String slab1six) {
        this.slab1six = slab1six;
    }

    /**
     * Default null, like every other field, until setSlab1six is called.
     */
    private String slab1six;

    /**
     * The date is returned exactly as stored; combining it with matchTime is left to callers.
     */
    public String getMatchDate() {
        return matchDate;
    }

    public void setMatchDate(String matchDate) {
        this.matchDate = matchDate;
    }

    /**
     * The toss result is held as two independent fields (this id and the resulttosswinteam name);
     * each setter touches only its own field.
     */
    public String getResulttosswinteamid() {
        return resulttosswinteamid;
    }

    public void setResulttosswinteamid(String resulttosswinteamid) {
        this.resulttosswinteamid = resulttosswinteamid;
    }

    public String getSelectedteam() {
        return selectedteam;
    }

    public void setSelectedteam(String selectedteam) {
        this.selectedteam = selectedteam;
    }

    /**
     * The six prediction result and its point value (predictionResultsixPoint) are set separately,
     * so one can be present while the other is null.
     */
    public String getPredictionResultSix() {
        return predictionResultSix;
    }

    public void setPredictionResultSix(String predictionResultSix) {
        this.predictionResultSix = predictionResultSix;
    }

    /**
     * Returns the stored slno text for the six result slab; nothing checks it against slab1sixslno
     * to slab4sixslno.
     */
    public String getResultsixslabslno() {
        return resultsixslabslno;
    }

    public void setResultsixslabslno(String resultsixslabslno) {
        this.resultsixslabslno = resultsixslabslno;
    }

    public String getSlab3scr() {
        return slab3scr;
    }

    public void setSlab3scr(String slab3scr) {
        this.slab3scr = slab3scr;
    }

    public String getPredictionResultsixPoint() {
        return predictionResultsixPoint;
    }

    public void setPredictionResultsixPoint(String predictionResultsixPoint) {
        this.predictionResultsixPoint = predictionResultsixPoint;
    }

    public String getSlab2sixpt() {
        return slab2sixpt;
    }

    public void setSlab2sixpt(String slab2sixpt) {
        this.slab2sixpt = slab2sixpt;
    }

    public String getSelected4slabpoint() {
        return selected4slabpoint;
    }

    public void setSelected4slabpoint(String selected4slabpoint) {
        this.selected4slabpoint = selected4slabpoint;
    }

    public String getResultfourslab() {
        return resultfourslab;
    }

    public void setResultfourslab(String resultfourslab) {
        this.resultfourslab = resultfourslab;
    }

    /**
     * The summary id is a plain string with no format check; the setter accepts null or an empty
     * string just as it accepts any other value.
     */
    public String getMatchsummaryid() {
        return matchsummaryid;
    }

    public void setMatchsummaryid(String matchsummaryid) {
        this.matchsummaryid = matchsummaryid;
    }

    /**
     * Accessor names keep the field's spelling, tossPredictiontteamid, so JavaBeans-style tools
     * see a property with that exact name.
     */
    public String getTossPredictiontteamid() {
        return tossPredictiontteamid;
    }

    public void setTossPredictiontteamid(String tossPredictiontteamid) {
        this.tossPredictiontteamid = tossPredictiontteamid;
    }

    public String getResultbatswinteamid() {
        return resultbatswinteamid;
    }

    public void setResultbatswinteamid(String resultbatswinteamid) {
        this.resultbatswinteamid = resultbatswinteamid;
    }

    public String getTeam1selected() {
        return team1selected;
    }

    public void setTeam1selected(String team1selected) {
        this.team1selected = team1selected;
    }

    public String getSlab4fourslno() {
        return slab4fourslno;
    }

    public void setSlab4fourslno(String slab4fourslno) {
        this.slab4fourslno = slab4fourslno;
    }

    public String getSlab3sixpt() {
        return slab3sixpt;
    }

    public void setSlab3sixpt(String slab3sixpt) {
        this.slab3sixpt = slab3sixpt;
    }

    public String getOthetplayteamid() {
        return othetplayteamid;
    }

    public void setOthetplayteamid(String othetplayteamid) {
        this.othetplayteamid = othetplayteamid;
    }

    public String getSelected6slabid() {
        return selected6slabid;
    }

    public void setSelected6slabid(String selected6slabid) {
        this.selected6slabid = selected6slabid;
    }

    public String getPredictionResultBatPoint() {
        return predictionResultBatPoint;
    }

    public void setPredictionResultBatPoint(String predictionResultBatPoint) {
        this.predictionResultBatPoint = predictionResultBatPoint;
    }

    public String getSlab4fourpt() {
        return slab4fourpt;
    }

    public void setSlab4fourpt(String slab4fourpt) {
        this.slab4fourpt = slab4fourpt;
    }

    public String getOthetplayteam() {
        return othetplayteam;
    }

    public void setOthetplayteam(String othetplayteam) {
        this.othetplayteam = othetplayteam;
    }

    public String getBatFirstPrediction() {
        return batFirstPrediction;
    }

    public void setBatFirstPrediction(String batFirstPrediction) {
        this.batFirstPrediction = batFirstPrediction;
    }

    public String getSlab4four() {
        return slab4four;
    }

    public void setSlab4four(String slab4four) {
        this.slab4four = slab4four;
    }

    public String getSlab3scrslno() {
        return slab3scrslno;
    }

    public void setSlab3scrslno(String slab3scrslno) {
        this.slab3scrslno = slab3scrslno;
    }

    public String getSlab2scr() {
        return slab2scr;
    }

    public void setSlab2scr(String slab2scr) {
        this.slab2scr = slab2scr;
    }

    public String getSlab4six() {
        return slab4six;
    }

    public void setSlab4six(String slab4six) {
        this.slab4six = slab4six;
    }

    public String getSlab1scrslno() {
        return slab1scrslno;
    }

    public void setSlab1scrslno(String slab1scrslno) {
        this.slab1scrslno = slab1scrslno;
    }

    public String getPredictionResultscorPoint() {
        return predictionResultscorPoint;
    }

    public void setPredictionResultscorPoint(String predictionResultscorPoint) {
        this.predictionResultscorPoint = predictionResultscorPoint;
    }

    public String getWinnerteam() {
        return winnerteam;
    }

    public void setWinnerteam(String winnerteam) {
        this.winnerteam = winnerteam;
    }

    public String getSlab2fourslno() {
        return slab2fourslno;
    }

    public void setSlab2fourslno(String slab2fourslno) {
        this.slab2fourslno = slab2fourslno;
    }

    public String getMatchTime() {
        return matchTime;
    }

    public void setMatchTime(String matchTime) {
        this.matchTime = matchTime;
    }

    public String getSlab2sixslno() {
        return slab2sixslno;
    }

    public void setSlab2sixslno(String slab2sixslno) {
        this.slab2sixslno = slab2sixslno;
    }

    public String getBatFirstPredictionteamid() {
        return batFirstPredictionteamid;
    }

    public void setBatFirstPredictionteamid(String batFirstPredictionteamid) {
        this.batFirstPredictionteamid = batFirstPredictionteamid;
    }

    public String getSelected4slabid() {
        return selected4slabid;
    }

    public void setSelected4slabid(String selected4slabid) {
        this.selected4slabid = selected4slabid;
    }

    public String getSelected6slabpoint() {
        return selected6slabpoint;
    }

    public void setSelected6slabpoint(String selected6slabpoint) {
        this.selected6slabpoint = selected6slabpoint;
    }

    public String getSlab4sixslno() {
        return slab4sixslno;
    }

    public void setSlab4sixslno(String slab4sixslno) {
        this.slab4sixslno = slab4sixslno;
    }

    public String getResultscoreslab() {
        return resultscoreslab;
    }

    public void setResultscoreslab(String resultscoreslab) {
        this.resultscoreslab = resultscoreslab;
    }

    public String getPrediction() {
        return prediction;
    }

    public void setPrediction(String prediction) {
        this.prediction = prediction;
    }

    public String getResulttosswinteam() {
        return resulttosswinteam;
    }

    public void setResulttosswinteam(String resulttosswinteam) {
        this.resulttosswinteam = resulttosswinteam;
    }

    public String getTeam1id() {
        return team1id;
    }

    public void setTeam1id(String team1id) {
        this.team1id = team1id;
    }

    public String getSelected6slab() {
        return selected6slab;
    }

    public void setSelected6slab(String selected6slab) {
        this.selected6slab = selected6slab;
    }

    public String getSlab3fourpt() {
        return slab3fourpt;
    }

    public void setSlab3fourpt(String slab3fourpt) {
        this.slab3fourpt = slab3fourpt;
    }

    public String getSlab4scrpt() {
        return slab4scrpt;
    }

    public void setSlab4scrpt(String slab4scrpt) {
        this.slab4scrpt = slab4scrpt;
    }

    public String getSlab1scrpt() {
        return slab1scrpt;
    }

    public void setSlab1scrpt(String slab1scrpt) {
        this.slab1scrpt = slab1scrpt;
    }

    public String getSlab1scr() {
        return slab1scr;
    }

    public void setSlab1scr(String slab1scr) {
        this.slab1scr = slab1scr;
    }

    public String getSelected4slab() {
        return selected4slab;
    }

    public void setSelected4slab(String selected4slab) {
        this.selected4slab = selected4slab;
    }

    public String getVenue() {
        return venue;
    }

    public void setVenue(String venue) {
        this.venue = venue;
    }

    public String getSlab3six() {
        return slab3six;
    }

    public void setSlab3six(String slab3six) {
        this.slab3six = slab3six;
    }

    public String getSlab2scrpt() {
        return slab2scrpt;
    }

    public void setSlab2scrpt(String slab2scrpt) {
        this.slab2scrpt = slab2scrpt;
    }

    public String getResultfourslabslno() {
        return resultfourslabslno;
    }

    public void setResultfourslabslno(String resultfourslabslno) {
        this.resultfourslabslno = resultfourslabslno;
    }

    public String getSlab1four() {
        return slab1four;
    }

    public void setSlab1four(String slab1four) {
        this.slab1four = slab1four;
    }

    public String getPredictionResultToss() {
        return predictionResultToss;
    }

    public void setPredictionResultToss(String predictionResultToss) {
        this.predictionResultToss = predictionResultToss;
    }

    public String getPredictionResultTossPoint() {
        return predictionResultTossPoint;
    }

    public void setPredictionResultTossPoint(String predictionResultTossPoint) {
        this.predictionResultTossPoint = predictionResultTossPoint;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getSlab2fourpt() {
        return slab2fourpt;
    }

    public void setSlab2fourpt(String slab2fourpt) {
        this.slab2fourpt = slab2fourpt;
    }

    public String getPredictionResultFour() {
        return predictionResultFour;
    }

    public void setPredictionResultFour(String predictionResultFour) {
        this.predictionResultFour = predictionResultFour;
    }

    /**
     * Returns the per text exactly as stored for team 1; team2per is kept separately, and nothing
     * requires the two to add up to any total.
     */
    public String getTeam1per() {
        return team1per;
    }

    public void setTeam1per(String team1per) {
        this.team1per = team1per;
    }

    public String getResultsixslab() {
        return resultsixslab;
    }

    public void setResultsixslab(String resultsixslab) {
        this.resultsixslab = resultsixslab;
    }

    public String getTeam2selected() {
        return team2selected;
    }

    public void setTeam2selected(String team2selected) {
        this.team2selected = team2selected;
    }

    public String getSlab3scrpt() {
        return slab3scrpt;
    }

    public void setSlab3scrpt(String slab3scrpt) {
        this.slab3scrpt = slab3scrpt;
    }

    public String getPredictionResultScor() {
        return predictionResultScor;
    }

    public void setPredictionResultScor(String predictionResultScor) {
        this.predictionResultScor = predictionResultScor;
    }

    public String getWinnerlockteamid() {
        return winnerlockteamid;
    }

    public void setWinnerlockteamid(String winnerlockteamid) {
        this.winnerlockteamid = winnerlockteamid;
    }

    public String getSelectedscoreslabpoint() {
        return selectedscoreslabpoint;
    }

    public void setSelectedscoreslabpoint(String selectedscoreslabpoint) {
        this.selectedscoreslabpoint = selectedscoreslabpoint;
    }

    public String getSlab3fourslno() {
        return slab3fourslno;
    }

    public void setSlab3fourslno(String slab3fourslno) {
        this.slab3fourslno = slab3fourslno;
    }

    public String getResultbatswinteam() {
        return resultbatswinteam;
    }

    public void setResultbatswinteam(String resultbatswinteam) {
        this.resultbatswinteam = resultbatswinteam;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getWinnerlock() {
        return winnerlock;
    }

    public void setWinnerlock(String winnerlock) {
        this.winnerlock = winnerlock;
    }

    public String getPredictionResultBat() {
        return predictionResultBat;
    }

    public void setPredictionResultBat(String predictionResultBat) {
        this.predictionResultBat = predictionResultBat;
    }

    public String getSlab2six() {
        return slab2six;
    }

    public void setSlab2six(String slab2six) {
        this.slab2six = slab2six;
    }

    public String getSlab4scr() {
        return slab4scr;
    }

    public void setSlab4scr(String slab4scr) {
        this.slab4scr = slab4scr;
    }

    public String getSelectedscoreslab() {
        return selectedscoreslab;
    }

    public void setSelectedscoreslab(String selectedscoreslab) {
        this.selectedscoreslab = selectedscoreslab;
    }

    public String getTeam2id() {
        return team2id;
    }

    public void setTeam2id(String team2id) {
        this.team2id = team2id;
    }

    public String getResultscoreslabslno() {
        return resultscoreslabslno;
    }

    public void setResultscoreslabslno(String resultscoreslabslno) {
        this.resultscoreslabslno = resultscoreslabslno;
    }

    public String getTeam1() {
        return team1;
    }

    public void setTeam1(String team1) {
        this.team1 = team1;
    }

    public String getSlab2scrslno() {
        return slab2scrslno;
    }

    public void setSlab2scrslno(String slab2scrslno) {
        this.slab2scrslno = slab2scrslno;
    }

    public String getSlab4scrslno() {
        return slab4scrslno;
    }

    public void setSlab4scrslno(String slab4scrslno) {
        this.slab4scrslno = slab4scrslno;
    }

    public String getTeam2() {
        return team2;
    }

    public void setTeam2(String team2) {
        this.team2 = team2;
    }

    public String getSelectedscoreslabid() {
        return selectedscoreslabid;
    }

    public void setSelectedscoreslabid(String selectedscoreslabid) {
        this.selectedscoreslabid = selectedscoreslabid;
    }

    public String getTeam2point() {
        return team2point;
    }

    public void setTeam2point(String team2point) {
        this.team2point = team2point;
    }

    public String getOthetplay() {
        return othetplay;
    }

    public void setOthetplay(String othetplay) {
        this.othetplay = othetplay;
    }

    public String getTossPrediction() {
        return tossPrediction;
    }

    public void setTossPrediction(String tossPrediction) {
        this.tossPrediction = tossPrediction;
    }

    public String getSlab1fourslno() {
        return slab1fourslno;
    }

    public void setSlab1fourslno(String slab1fourslno) {
        this.slab1fourslno = slab1fourslno;
    }

    public String getSlab1fourpt() {
        return slab1fourpt;
    }

    public void setSlab1fourpt(String slab1fourpt) {
        this.slab1fourpt = slab1fourpt;
    }

    public String getSlab3four() {
        return slab3four;
    }

    public void setSlab3four(String slab3four) {
        this.slab3four = slab3four;
    }

    public String getTeam2per() {
        return team2per;
    }

    public void setTeam2per(String team2per) {
        this.team2per = team2per;
    }

    public String getSlab1sixslno() {
        return slab1sixslno;
    }

    public void setSlab1sixslno(String slab1sixslno) {
        this.slab1sixslno = slab1sixslno;
    }

    public String getSlab3sixslno() {
        return slab3sixslno;
    }

    public void setSlab3sixslno(String slab3sixslno) {
        this.slab3sixslno = slab3sixslno;
    }

    public String getSlab2four() {
        return slab2four;
    }

    public void setSlab2four(String slab2four) {
        this.slab2four = slab2four;
    }

    public String getSlab1sixpt() {
        return slab1sixpt;
    }

    public void setSlab1sixpt(String slab1sixpt) {
        this.slab1sixpt = slab1sixpt;
    }

    public String getPredictionResultFourPoint() {
        return predictionResultFourPoint;
    }

    public void setPredictionResultFourPoint(String predictionResultFourPoint) {
        this.predictionResultFourPoint = predictionResultFourPoint;
    }

    public String getSlab4sixpt() {
        return slab4sixpt;
    }

    public void setSlab4sixpt(String slab4sixpt) {
        this.slab4sixpt = slab4sixpt;
    }

    /**
     * The getter keeps the field's spelling (Predicion), which is the property name
     * JavaBeans-style tools derive from it.
     */
    public String getMatchPredicionClosingTime() {
        return matchPredicionClosingTime;
    }

    public void setMatchPredicionClosingTime(String matchPredicionClosingTime) {
        this.matchPredicionClosingTime = matchPredicionClosingTime;
    }

    public String getPrediction1() {
        return prediction1;
    }

    public void setPrediction1(String prediction1) {
        this.prediction1 = prediction1;
    }

    public String getResult1() {
        return result1;
    }

    public void setResult1(String result1) {
        this.result1 = result1;
    }

    /**
     * Returns whatever string was stored; an unset flag gives null, not "false".
     */
    public String getIsSelectionAvailable() {
        return isSelectionAvailable;
    }

    public void setIsSelectionAvailable(String isSelectionAvailable) {
        this.isSelectionAvailable = isSelectionAvailable;
    }

    /**
     * Like the other flags, abandonment is plain text; isAbandoned and isOpen are independent, so
     * both can be set at once.
     */
    public String getIsAbandoned() {
        return isAbandoned;
    }

    public void setIsAbandoned(String isAbandoned) {
        this.isAbandoned = isAbandoned;
    }

    public String getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(String isOpen) {
        this.isOpen = isOpen;
    }

    /**
     * JavaBeans-style introspection derives the property name fromDate from this getter even
     * though the field is named FromDate.
     */
    public Long getFromDate() {
        return FromDate;
    }

    /**
     * The parameter is lower-case and the field upper-case, so the assignment needs no this
     * prefix; a null argument clears the value.
     */
    public void setFromDate(Long fromDate) {
        FromDate = fromDate;
    }

    /**
     * The value may be null if setToDate was never called or was passed null.
     */
    public Long getToDate() {
        return ToDate;
    }

    /**
     * The value is stored without comparing it with FromDate, so a range whose end comes before
     * its start is kept as given.
     */
    public void setToDate(Long toDate) {
        ToDate = toDate;
    }
}
