/*
 * A plain holder for one team's entry, filled field by field through setters. Only the team name,
 * team id and semi-final result can be read back, through getters.
 */
package com.example.goldmedal.stockreport.CricketWorldcup;

/**
 * One team of a World Cup event: its points, its semi-final, final and winner flags, and its
 * semi-final and winner results as the codes the server sends.
 */
public class TeamData {
    private String eventName;
    private String teamName;
    private String eventId;
    private String teamId;
    /**
     * Points are kept as the text received and are not parsed to a number here.
     */
    private String point;
    /**
     * Each flag is set on its own, with no link to the others or to the result codes below.
     */
    private boolean issemifinal;
    private boolean isfinal;
    private boolean iswinner;
    /**
     * Result codes are stored as received, with no checking or mapping here.
     */
    private String resultSemifinal;
    private String resultWinner;

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public void setIssemifinal(boolean issemifinal) {
        this.issemifinal = issemifinal;
    }

    public void setIsfinal(boolean isfinal) {
        this.isfinal = isfinal;
    }

    public void setIswinner(boolean iswinner) {
        this.iswinner = iswinner;
    }

    public String getResultSemifinal() {
        return resultSemifinal;
    }

    public void setResultSemifinal(String resultSemifinal) {
        this.resultSemifinal = resultSemifinal;
    }

    public void setResultWinner(String resultWinner) {
        this.resultWinner = resultWinner;
    }
}
