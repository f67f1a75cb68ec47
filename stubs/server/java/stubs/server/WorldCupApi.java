// Stand-in for the dealer backend and the e-sign service (stubs/server, see StubServer and README).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;

/**
 * Dealer backend stand-in: the World Cup prediction scheme: scheme A (pick match winners, semi-finalists and the
 * champion; a share of the year's sales is at stake) and scheme B (expert picks per match: toss,
 * batting first, fours, sixes and score slabs, for points). Seed "worldCup" holds teams, matches
 * and their results (a match without "winner" is still to be played).
 */
final class WorldCupApi {
    private WorldCupApi() {
    }

    static void register(StubServer.Routes r) {
        r.api("saleWorldCup", WorldCupApi::schemeA);
        r.api("saleWorldCuppartB", WorldCupApi::schemeB);
        r.api("matchSummary", WorldCupApi::matches);
        r.api("addPartyMatchSummary", WorldCupApi::pickWinners);
        r.api("team", WorldCupApi::teams);
        r.api("addPartySemiFinalMatchSummary", WorldCupApi::pickSemiFinalists);
        r.api("addPartyFinalMatchSummary", WorldCupApi::pickChampion);
        r.api("matchSummaryExpertOpenion", WorldCupApi::expertMatches);
        r.api("partyExpertOpenionPredictions", WorldCupApi::expertPick);
    }

    static final String[] SLAB_KINDS = {"four", "six", "scr"};

    static Store s() {
        return StubServer.store();
    }

    static JsonObject wc() {
        return J.obj(s().seed, "worldCup");
    }

    static String teamName(String id) {
        for (JsonObject t : J.objs(J.arr(wc(), "teams"))) if (J.s(t, "id").equals(id)) return J.s(t, "name");
        return "";
    }

    /** A match's start: its "date" and "time", or "inHours" hours from now (to the minute). */
    static LocalDateTime start(JsonObject m) {
        if (m.has("inHours")) return LocalDateTime.now().plusHours(J.i(m, "inHours")).withSecond(0).withNano(0);
        return Books.date(m, "date").atTime(Integer.parseInt(J.s(m, "time").split(":")[0]), Integer.parseInt(J.s(m, "time").split(":")[1]));
    }

    static boolean open(JsonObject m) {
        return LocalDateTime.now().isBefore(start(m));
    }

    static JsonObject pick(String table, String cin, String match) {
        for (JsonObject p : s().own(table, cin)) if (J.s(p, "match").equals(match)) return p;
        return null;
    }

    /** Winner picks of the dealer: [won, lost, still to play]. */
    static int[] record(String cin) {
        int[] r = new int[3];
        for (JsonObject m : J.objs(J.arr(wc(), "matches"))) {
            JsonObject p = pick("wcPicks", cin, J.s(m, "id"));
            if (p == null) continue;
            if (J.s(m, "winner").isEmpty()) r[2]++;
            else if (J.s(m, "winner").equals(J.s(p, "team"))) r[0]++;
            else r[1]++;
        }
        return r;
    }

    static JsonArray images() {
        JsonArray a = new JsonArray();
        for (JsonElement e : J.arr(wc(), "banners")) a.add(J.o("imgurl", Store.fileUrl(e.getAsString())));
        return a;
    }

    /** [{detail:[{sale, amountEarned, amountEarnedPer, chancesToWin, chancesToWinper, matchWon, matchLost, matchBal, pdfurl}], img:[{imgurl}]}] */
    static Object schemeA(Req q) {
        double sale = Books.salesThisYear(q.cin(), null), per = J.d(wc(), "stakePercent");
        double chances = Math.round(sale * per / 100);
        int matches = J.arr(wc(), "matches").size();
        int[] r = record(q.cin());
        double earned = matches == 0 ? 0 : Math.round(chances * r[0] / matches);
        JsonObject det = J.o("sale", J.money(sale), "amountEarned", J.money(earned), "amountEarnedPer", J.money(chances == 0 ? 0 : Math.round(earned / chances * 10000) / 100.0),
                "chancesToWin", J.money(chances), "chancesToWinper", J.money(per), "matchWon", String.valueOf(r[0]), "matchLost", String.valueOf(r[1]),
                "matchBal", String.valueOf(matches - r[0] - r[1]), "pdfurl", Store.fileUrl(J.s(wc(), "pdfA")));
        return J.ok(J.a(J.o("detail", J.a(det), "img", images())));
    }

    /** Scheme B points of one expert pick of a played match: [earned, penalty]. */
    static int[] expertPoints(JsonObject m, JsonObject p) {
        int won = 0, lost = 0;
        for (String[] f : new String[][]{{"toss", "toss"}, {"batFirst", "batFirst"}}) {
            if (J.s(p, f[0]).isEmpty()) continue;
            if (J.s(p, f[0]).equals(J.s(m, f[1]))) won += J.i(wc(), "expertPoints");
            else lost += J.i(wc(), "expertPenalty");
        }
        for (String k : SLAB_KINDS) {
            if (J.s(p, k).isEmpty()) continue;
            if (J.s(p, k).equals(J.s(m, k + "Slab"))) won += J.i(slab(k, J.s(p, k)), "points");
            else lost += J.i(wc(), "expertPenalty");
        }
        return new int[]{won, lost};
    }

    static JsonObject slab(String kind, String slno) {
        for (JsonObject sl : J.objs(J.arr(J.obj(wc(), "slabs"), kind))) if (J.s(sl, "slno").equals(slno)) return sl;
        return new JsonObject();
    }

    /** [{detail:[{sale, amountEarned, amountEarnedPer, chancesToWin, chancesToWinper, won, lost, pdfurl}], img}] */
    static Object schemeB(Req q) {
        double sale = Books.salesThisYear(q.cin(), null), per = J.d(wc(), "stakePercentB");
        double chances = Math.round(sale * per / 100);
        int won = 0, lost = 0;
        for (JsonObject m : J.objs(J.arr(wc(), "matches"))) {
            JsonObject p = pick("wcExpert", q.cin(), J.s(m, "id"));
            if (p == null || J.s(m, "winner").isEmpty()) continue;
            int[] pts = expertPoints(m, p);
            won += pts[0];
            lost += pts[1];
        }
        double earned = Math.max(0, Math.min(chances, (won - lost) * J.d(wc(), "rupeesPerPoint")));
        JsonObject det = J.o("sale", J.money(sale), "amountEarned", J.money(earned), "amountEarnedPer", String.valueOf(won - lost),
                "chancesToWin", J.money(chances), "chancesToWinper", J.money(per), "won", String.valueOf(won), "lost", String.valueOf(lost),
                "pdfurl", Store.fileUrl(J.s(wc(), "pdfB")));
        return J.ok(J.a(J.o("detail", J.a(det), "img", images())));
    }

    /** Share of all dealers' picks of a match that went to a team, in percent. */
    static double share(String match, String team) {
        int all = 0, t = 0;
        for (JsonObject p : s().rows("wcPicks")) {
            if (!J.s(p, "match").equals(match)) continue;
            all++;
            if (J.s(p, "team").equals(team)) t++;
        }
        return all == 0 ? 0 : Math.round(t * 1000.0 / all) / 10.0;
    }

    static JsonObject matchBase(JsonObject m) {
        DateTimeFormatter dmy = DateTimeFormatter.ofPattern("dd-MM-yyyy");
        return J.o("matchsummaryid", J.s(m, "id"), "event", J.s(m, "event"), "team1id", J.s(m, "team1"), "team2id", J.s(m, "team2"),
                "team1", teamName(J.s(m, "team1")), "team2", teamName(J.s(m, "team2")), "venue", J.s(m, "venue"),
                "matchDate", start(m).format(dmy), "matchTime", start(m).format(DateTimeFormatter.ofPattern("HH:mm")));
    }

    /** League matches with the dealer's winner picks and the results so far. */
    static Object matches(Req q) {
        JsonArray out = new JsonArray();
        boolean anyOpen = false;
        for (JsonObject m : J.objs(J.arr(wc(), "matches"))) {
            JsonObject p = pick("wcPicks", q.cin(), J.s(m, "id"));
            String sel = p == null ? "0" : J.s(p, "team"), winner = J.s(m, "winner");
            anyOpen |= open(m);
            JsonObject r = matchBase(m);
            r.addProperty("team1point", J.s(wc(), "pointsPerWin"));
            r.addProperty("team2point", J.s(wc(), "pointsPerWin"));
            r.addProperty("winnerlock", open(m) ? "false" : "true");
            r.addProperty("winnerteam", teamName(winner));
            r.addProperty("winnerlockteamid", winner);
            r.addProperty("othetplay", "");
            r.addProperty("othetplayteam", "");
            r.addProperty("othetplayteamid", "");
            r.addProperty("team1per", J.money(share(J.s(m, "id"), J.s(m, "team1"))));
            r.addProperty("team2per", J.money(share(J.s(m, "id"), J.s(m, "team2"))));
            r.addProperty("selectedteam", sel);
            r.addProperty("team1selected", String.valueOf(sel.equals(J.s(m, "team1"))));
            r.addProperty("team2selected", String.valueOf(sel.equals(J.s(m, "team2"))));
            r.addProperty("prediction", p == null ? "" : teamName(sel));
            r.addProperty("result", winner.isEmpty() ? "" : J.b(m, "tie") ? "match tie" : teamName(winner));
            r.addProperty("prediction1", String.valueOf(p != null && !winner.isEmpty() && winner.equals(sel)));
            r.addProperty("result1", winner.isEmpty() ? "" : J.b(m, "tie") ? "match tie" : teamName(winner));
            out.add(r);
        }
        if (out.size() == 0) return J.empty("No matches");
        out.get(0).getAsJsonObject().addProperty("isSelectionAvailable", anyOpen ? "yes" : "no");
        return J.ok(out);
    }

    /** MatchSummaryId, TeamId (comma lists in the same order): winner picks for matches not yet started. */
    static Object pickWinners(Req q) {
        String[] ms = q.p("MatchSummaryId").split(","), ts = q.p("TeamId").split(",");
        int n = 0;
        for (int i = 0; i < ms.length && i < ts.length; i++) {
            JsonObject m = null;
            for (JsonObject x : J.objs(J.arr(wc(), "matches"))) if (J.s(x, "id").equals(ms[i].trim())) m = x;
            if (m == null || !open(m) || !(ts[i].trim().equals(J.s(m, "team1")) || ts[i].trim().equals(J.s(m, "team2")))) continue;
            JsonObject p = pick("wcPicks", q.cin(), J.s(m, "id"));
            if (p == null) {
                p = J.o("cin", q.cin(), "match", J.s(m, "id"));
                s().add("wcPicks", p);
            }
            p.addProperty("team", ts[i].trim());
            n++;
        }
        return n == 0 ? J.fail("No open match was picked") : J.ok(J.a(J.o("output", n + " prediction(s) saved")));
    }

    static JsonObject teamPick(String cin) {
        for (JsonObject p : s().own("wcTeamPicks", cin)) return p;
        JsonObject p = J.o("cin", cin, "semi", new JsonArray(), "champion", "");
        s().add("wcTeamPicks", p);
        return p;
    }

    static boolean contains(JsonArray a, String v) {
        for (JsonElement e : a) if (e.getAsString().equals(v)) return true;
        return false;
    }

    /** [{teamId, teamName, eventName, eventId, point, issemifinal, isfinal, iswinner, resultSemifinal, resultWinner, isSelectionAvailable}] */
    static Object teams(Req q) {
        JsonObject p = teamPick(q.cin());
        JsonArray actualSemi = J.arr(wc(), "semiFinalists");
        String champion = J.s(wc(), "champion");
        boolean open = s().today().isBefore(Books.date(wc(), "semiPickCloses"));
        JsonArray out = new JsonArray();
        for (JsonObject t : J.objs(J.arr(wc(), "teams"))) {
            String id = J.s(t, "id");
            // the fixed team joins the dealer's semi-finalists once the dealer has picked the other three
            boolean semi = contains(J.arr(p, "semi"), id) || id.equals(J.s(wc(), "fixedTeam")) && J.arr(p, "semi").size() > 0;
            out.add(J.o("teamId", id, "teamName", J.s(t, "name"), "eventName", "World Cup", "eventId", "1", "point", J.s(t, "point"),
                    "issemifinal", semi ? "1" : "0", "isfinal", semi ? "1" : "0", "iswinner", id.equals(J.s(p, "champion")) ? "1" : "0",
                    "resultSemifinal", actualSemi.size() == 0 ? "2" : contains(actualSemi, id) ? "1" : "0",
                    "resultWinner", !champion.isEmpty() && id.equals(champion) ? "1" : "0"));
        }
        if (out.size() > 0) out.get(0).getAsJsonObject().addProperty("isSelectionAvailable", open ? "Yes" : "No");
        return J.ok(out);
    }

    /** TeamId "fixed,t2,t3,t4": the dealer's semi-finalists. */
    static Object pickSemiFinalists(Req q) {
        if (!s().today().isBefore(Books.date(wc(), "semiPickCloses"))) return J.fail("Semi-final predictions are closed");
        JsonArray semi = new JsonArray();
        for (String id : q.p("TeamId").split(",")) {
            if (!teamName(id.trim()).isEmpty() && !id.trim().equals(J.s(wc(), "fixedTeam")) && !contains(semi, id.trim())) semi.add(id.trim());
        }
        if (semi.size() != 3) return J.fail("Please pick three different teams");
        JsonObject p = teamPick(q.cin());
        p.add("semi", semi);
        if (!contains(semi, J.s(p, "champion")) && !J.s(p, "champion").equals(J.s(wc(), "fixedTeam"))) p.addProperty("champion", "");
        return J.ok(J.a(J.o("output", "Semi-final prediction saved")));
    }

    /** Winner: the dealer's champion, one of the semi-finalists picked. */
    static Object pickChampion(Req q) {
        if (!s().today().isBefore(Books.date(wc(), "semiPickCloses"))) return J.fail("Final predictions are closed");
        JsonObject p = teamPick(q.cin());
        String id = q.p("Winner").trim();
        if (!contains(J.arr(p, "semi"), id) && !id.equals(J.s(wc(), "fixedTeam"))) return J.fail("Please pick one of your semi-finalists");
        p.addProperty("champion", id);
        return J.ok(J.a(J.o("output", teamName(id) + " saved as your champion")));
    }

    /** Matches with the four slabs of fours, sixes and score, the dealer's expert picks and the results. */
    static Object expertMatches(Req q) {
        JsonArray out = new JsonArray();
        JsonObject slabs = J.obj(wc(), "slabs");
        for (JsonObject m : J.objs(J.arr(wc(), "matches"))) {
            JsonObject r = matchBase(m);
            JsonObject wp = pick("wcPicks", q.cin(), J.s(m, "id"));
            JsonObject p = pick("wcExpert", q.cin(), J.s(m, "id"));
            boolean played = !J.s(m, "winner").isEmpty();
            for (String[] k : new String[][]{{"team1point", J.s(wc(), "pointsPerWin")}, {"team2point", J.s(wc(), "pointsPerWin")},
                    {"winnerlock", open(m) ? "false" : "true"}, {"winnerteam", teamName(J.s(m, "winner"))}, {"othetplay", ""}, {"othetplayteam", ""},
                    {"othetplayteamid", ""}, {"winnerlockteamid", J.s(m, "winner")}, {"team1per", J.money(share(J.s(m, "id"), J.s(m, "team1")))},
                    {"team2per", J.money(share(J.s(m, "id"), J.s(m, "team2")))}, {"selectedteam", wp == null ? "0" : J.s(wp, "team")},
                    {"team1selected", String.valueOf(wp != null && J.s(wp, "team").equals(J.s(m, "team1")))},
                    {"team2selected", String.valueOf(wp != null && J.s(wp, "team").equals(J.s(m, "team2")))},
                    {"prediction", wp == null ? "" : teamName(J.s(wp, "team"))}, {"result", teamName(J.s(m, "winner"))}}) {
                r.addProperty(k[0], k[1]);
            }
            for (String kind : SLAB_KINDS) {
                List<JsonObject> list = J.objs(J.arr(slabs, kind));
                for (int i = 0; i < 4; i++) {
                    JsonObject sl = i < list.size() ? list.get(i) : new JsonObject();
                    r.addProperty("slab" + (i + 1) + kind, J.s(sl, "label"));
                    r.addProperty("slab" + (i + 1) + kind + "slno", J.s(sl, "slno"));
                    r.addProperty("slab" + (i + 1) + kind + "pt", J.s(sl, "points"));
                }
            }
            String[][] picks = {{"4", "four"}, {"6", "six"}, {"score", "scr"}};
            r.addProperty("tossPrediction", p == null ? "" : teamName(J.s(p, "toss")));
            r.addProperty("batFirstPrediction", p == null ? "" : teamName(J.s(p, "batFirst")));
            r.addProperty("tossPredictiontteamid", p == null ? "" : J.s(p, "toss"));
            r.addProperty("batFirstPredictionteamid", p == null ? "" : J.s(p, "batFirst"));
            for (String[] k : picks) {
                JsonObject sl = p == null ? new JsonObject() : slab(k[1], J.s(p, k[1]));
                r.addProperty("selected" + k[0] + "slabid", p == null ? "" : J.s(p, k[1]));
                r.addProperty("selected" + k[0] + "slab", J.s(sl, "label"));
                r.addProperty("selected" + k[0] + "slabpoint", J.s(sl, "points"));
            }
            r.addProperty("resulttosswinteam", played ? teamName(J.s(m, "toss")) : "");
            r.addProperty("resulttosswinteamid", played ? J.s(m, "toss") : "");
            r.addProperty("resultbatswinteam", played ? teamName(J.s(m, "batFirst")) : "");
            r.addProperty("resultbatswinteamid", played ? J.s(m, "batFirst") : "");
            for (String[] k : new String[][]{{"four", "four"}, {"six", "six"}, {"score", "scr"}}) {
                JsonObject sl = played ? slab(k[1], J.s(m, k[1] + "Slab")) : new JsonObject();
                r.addProperty("result" + k[0] + "slab", J.s(sl, "label"));
                r.addProperty("result" + k[0] + "slabslno", J.s(sl, "slno"));
            }
            boolean have = p != null && played;
            int pts = J.i(wc(), "expertPoints");
            r.addProperty("predictionResultToss", have ? String.valueOf(J.s(p, "toss").equals(J.s(m, "toss"))) : "");
            r.addProperty("predictionResultTossPoint", have && J.s(p, "toss").equals(J.s(m, "toss")) ? String.valueOf(pts) : "0");
            r.addProperty("predictionResultBat", have ? String.valueOf(J.s(p, "batFirst").equals(J.s(m, "batFirst"))) : "");
            r.addProperty("predictionResultBatPoint", have && J.s(p, "batFirst").equals(J.s(m, "batFirst")) ? String.valueOf(pts) : "0");
            for (String[] k : new String[][]{{"Four", "Four", "four"}, {"Six", "six", "six"}, {"", "scor", "scr"}}) {
                boolean hit = have && J.s(p, k[2]).equals(J.s(m, k[2] + "Slab"));
                if (!k[0].isEmpty()) r.addProperty("predictionResult" + k[0], have ? String.valueOf(hit) : "");
                r.addProperty("predictionResult" + k[1] + "Point", hit ? J.s(slab(k[2], J.s(p, k[2])), "points") : "0");
            }
            r.addProperty("isAbandoned", J.b(m, "abandoned") ? "yes" : "no");
            r.addProperty("isOpen", open(m) ? "yes" : "no");
            out.add(r);
        }
        return out.size() == 0 ? J.empty("No matches") : J.ok(out);
    }

    /** MatchSummaryId, BatFirstTeam, TossWinTeamId, foureid, sixid, scoreid: the dealer's expert picks for a match not yet started. */
    static Object expertPick(Req q) {
        JsonObject m = null;
        for (JsonObject x : J.objs(J.arr(wc(), "matches"))) if (J.s(x, "id").equals(q.p("MatchSummaryId").trim())) m = x;
        if (m == null) return J.fail("Match not found");
        if (!open(m)) return J.fail("Predictions for this match are closed");
        for (String k : new String[]{"BatFirstTeam", "TossWinTeamId"}) {
            String t = q.p(k).trim();
            if (!t.equals(J.s(m, "team1")) && !t.equals(J.s(m, "team2"))) return J.fail("Please pick the toss winner and the team batting first");
        }
        JsonObject p = pick("wcExpert", q.cin(), J.s(m, "id"));
        if (p == null) {
            p = J.o("cin", q.cin(), "match", J.s(m, "id"));
            s().add("wcExpert", p);
        }
        p.addProperty("toss", q.p("TossWinTeamId").trim());
        p.addProperty("batFirst", q.p("BatFirstTeam").trim());
        p.addProperty("four", q.p("foureid").trim());
        p.addProperty("six", q.p("sixid").trim());
        p.addProperty("scr", q.p("scoreid").trim());
        return J.ok(J.a(J.o("output", "Your predictions for " + teamName(J.s(m, "team1")) + " vs " + teamName(J.s(m, "team2")) + " are saved")));
    }
}
