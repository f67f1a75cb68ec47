/*
 * Drives the World Cup screen under Robolectric against the stub server's seeded matches. open()
 * signs in, mounts the screen and waits for its delayed loads; each test then taps views by id and
 * checks shown text, dialogs, toasts and the parameters the stub server received. The stages must
 * run in order: league picks must be saved before the semi-final tab accepts input, and the
 * semi-final picks decide which four teams the final tab offers. Rows of both match lists are
 * addressed by position, so indexes 0 to 4 stand for matches 501 to 505 in seed order.
 */
package com.example.goldmedal.stockreport.CricketWorldcup;

import static com.example.goldmedal.stockreport.FragmentLeftMenu.ContentScreens.count;
import static com.example.goldmedal.stockreport.FragmentLeftMenu.ContentScreens.row;
import static com.example.goldmedal.stockreport.FragmentLeftMenu.ContentScreens.text;
import static com.example.goldmedal.stockreport.FragmentLeftMenu.ContentScreens.toast;
import static com.example.goldmedal.stockreport.FragmentLeftMenu.ContentScreens.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.goldmedal.stockreport.FragmentLeftMenu.ContentScreens;
import com.example.goldmedal.stockreport.support.Session;

import in.goodiebag.carouselpicker.CarouselPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import stubs.server.StubServer;
import stubs.start.Host;

/**
 * World Cup. The dashboard keeps its bar hidden, so the screen is opened as the bar's
 * click would: WorldCupActivity.newInstance() and replaceFragment with tag "WORLD CUP".
 * Seed: matches 501 and 502 played, 503 and 504 days ahead, 505 five hours ahead (its prediction window is open).
 */
@RunWith(RobolectricTestRunner.class)
public class WorldCupTest {

    /**
     * Each test starts here, so each gets a freshly signed-in host with the World Cup screen on
     * top. Without the two-second wait, the lookups below would run before the league list exists.
     */
    private static Host open() throws Exception {
        Host host = Session.signIn();
        ContentScreens.open(host, WorldCupActivity.newInstance(), "World Cup Details", "WORLD CUP");
        host.waitFor(Duration.ofSeconds(2)); // the scheme A view and its league list load after a delay each
        return host;
    }

    /**
     * Reads the current text of the view with this id; a ClassCastException follows if that view
     * is not a TextView.
     */
    private static String shown(Host host, String id) {
        return ((TextView) host.byId(id)).getText().toString();
    }

    /**
     * Taps the team-two background in a row, which is how a winner pick is made. match is a
     * zero-based row index, so 4 is the fifth match.
     */
    private static void pickTeamTwo(Host host, int match) {
        host.tap(view(row(host, "rvWorldCupMatches", match), "rlTeamTwoBackground"));
    }

    /** Submits winner picks for the three matches still to play. */
    private static void submitLeague(Host host) {
        // Rows 2, 3 and 4 are the unplayed matches; the played rows 0 and 1 take no pick.
        for (int m = 2; m < 5; m++) pickTeamTwo(host, m);
        host.tap(host.byId("btnSubmitLeaguePrediction"));
    }

    /**
     * Scheme A: two played matches, one won and one lost, with three still ahead. Then the PDF
     * name, the refusal of an incomplete submission before any request, and a full save that
     * survives a tab round trip.
     */
    @Test
    public void schemeSummaryAndLeaguePredictions() throws Exception {
        Host host = open();
        assertEquals("1", shown(host, "tvWorldCupMatchesWon"));
        assertEquals("1", shown(host, "tvWorldCupMatchesLost"));
        assertEquals("3", shown(host, "tvWorldCupMatchesRemaining"));
        // All five seeded matches are listed, played or not.
        assertEquals(5, count(host, "rvWorldCupMatches"));
        // Played rows carry their result; the won text has no decimal while the lost one has ".0",
        // so both formats are pinned.
        assertEquals("YOU WON : 10%", text(row(host, "rvWorldCupMatches", 0), "tvWinPercentage"));
        assertEquals("YOU LOST : 0.0%", text(row(host, "rvWorldCupMatches", 1), "tvWinPercentage"));
        host.tap(host.byId("llSummaryWisePdf"));
        assertEquals("SummaryWisePDF (Scheme A).pdf", host.completeDownloads().get(0).getName());

        pickTeamTwo(host, 2);
        pickTeamTwo(host, 3);
        host.tap(host.byId("btnSubmitLeaguePrediction")); // match 5 not picked
        // The message names the unpicked row by its place in the list: Match 5 is row 4.
        assertTrue(ContentScreens.dialogs().contains("Please select Match 5 and ensure all matches selected"));
        ContentScreens.closeDialogs(host);
        // Zero calls shows the check stops the submission before any request is sent.
        assertEquals(0, StubServer.calls("addPartyMatchSummary"));

        submitLeague(host);
        assertTrue(ContentScreens.dialogs().contains("3 prediction(s) saved"));
        ContentScreens.closeDialogs(host);
        assertEquals("Modify", ((Button) host.byId("btnSubmitLeaguePrediction")).getText().toString());

        // Switching tabs and back rebuilds the league list, so row 4's check mark and the Modify
        // label must come from saved picks, not from the earlier taps.
        host.tap(host.byId("llTabSemiFinal"));
        host.tap(host.byId("llTabLeague"));
        assertEquals(View.VISIBLE, view(row(host, "rvWorldCupMatches", 4), "imvTeamTwoCheck").getVisibility());
        assertEquals("Modify", ((Button) host.byId("btnSubmitLeaguePrediction")).getText().toString());
    }

    /**
     * Semi-finals are refused until league picks exist, the four semi-final choices must be
     * distinct, and the final then offers the four chosen teams.
     */
    @Test
    public void semiFinalistsThenTheChampion() throws Exception {
        Host host = open();
        host.tap(host.byId("llTabSemiFinal"));
        assertTrue(ContentScreens.dialogs().contains("Please submit league matches prediction to proceed to semi finals"));
        ContentScreens.closeDialogs(host);
        host.tap(host.byId("llTabLeague"));
        // The wait lets the league list reload before picks are made on its rows.
        host.waitFor(Duration.ofSeconds(1));
        submitLeague(host);
        ContentScreens.closeDialogs(host);

        host.tap(host.byId("llTabSemiFinal"));
        // the user swipes the third carousel and leaves the first two on the team they show first
        ((CarouselPicker) host.byId("CarouselSemiFinalThree")).setCurrentItem(3, false);
        // Carousel three was moved while the first two stay on their first items, and the picks
        // still repeat a team, so the submit is refused with a toast.
        host.tap(host.byId("btnSubmitSemifinalPrediction"));
        assertEquals("Please select different teams", toast());
        ((CarouselPicker) host.byId("CarouselSemiFinalTwo")).setCurrentItem(2, false);
        // settle lets the carousel change update the shown team names before they are read.
        host.settle();
        assertEquals("New Zealand (Team 3)", shown(host, "tvSemiFinalTeamThree"));
        host.tap(host.byId("btnSubmitSemifinalPrediction"));
        assertTrue(ContentScreens.dialogs().contains("Semi-final prediction saved"));
        // The four chosen team ids are sent in one comma-separated string.
        assertEquals("25,26,28,29", StubServer.lastParams("addPartySemiFinalMatchSummary").get("TeamId"));
        assertEquals("Australia (Team 2)", shown(host, "tvSemiFinalTeamTwo"));
        ContentScreens.closeDialogs(host);

        host.tap(host.byId("llTabFinal"));
        // The final tab shows the semi-finalists just saved: India in slot one, South Africa in
        // slot four.
        assertEquals("India", shown(host, "tvfinalTeamOneName"));
        assertEquals("South Africa", shown(host, "tvfinalTeamFourName"));
        // Slot three holds New Zealand, the team the saved dialog names as champion.
        host.tap(host.byId("llFinalWinnerThree"));
        host.tap(host.byId("btnSubmitFinalWinner"));
        assertTrue(ContentScreens.dialogs().contains("New Zealand saved as your champion"));
        ContentScreens.closeDialogs(host);
        // Leaving and re-entering the final tab shows the check mark and the Modify label come
        // back from saved state.
        host.tap(host.byId("llTabLeague"));
        host.tap(host.byId("llTabFinal"));
        assertEquals(View.VISIBLE, host.byId("imvFinalTeamThreeCheck").getVisibility());
        assertEquals("Modify", ((Button) host.byId("btnSubmitFinalWinner")).getText().toString());
    }

    /**
     * Scheme B makes picks per match. Only a match whose window is open shows a submit button, and
     * a missing fours pick is caught before anything is sent.
     */
    @Test
    public void expertPicksOnlyInsideTheMatchWindow() throws Exception {
        Host host = open();
        // Tapping scheme B reuses the same summary ids, which now show earned points and penalty
        // rather than match counts.
        host.tap(host.byId("llSchemeBContainer"));
        assertEquals("40", shown(host, "tvWorldCupMatchesWon")); // the seeded picks of match 501: earned
        assertEquals("4", shown(host, "tvWorldCupMatchesLost")); // and penalty
        assertEquals("YOU WON 15%", text(row(host, "rvMatchesWisePrediction", 0), "tvScoreResult"));

        View later = row(host, "rvMatchesWisePrediction", 2); // two days ahead: not open yet
        host.tap(view(later, "rlShowPredictionView"));
        assertEquals(View.GONE, view(later, "btnSubmitMatchWisePrediction").getVisibility());

        View next = row(host, "rvMatchesWisePrediction", 4); // five hours ahead: open
        host.tap(view(next, "rlShowPredictionView"));
        assertEquals(View.VISIBLE, view(next, "btnSubmitMatchWisePrediction").getVisibility());
        host.tap(view(next, "tvTeamOneTossPoint"));
        host.tap(view(next, "tvTeamOneBatFirstPoint"));
        // Toss and bat first are picked but fours is not, so the submit stops with a toast naming
        // it.
        host.tap(view(next, "btnSubmitMatchWisePrediction"));
        assertEquals("Please select Four's prediction", toast());
        host.tap(view(next, "tvFoursSlabTwoPoint"));
        host.tap(view(next, "tvSixesSlabOnePoint"));
        host.tap(view(next, "tvScoreSlabThreePoint"));
        host.tap(view(next, "btnSubmitMatchWisePrediction"));
        assertTrue(ContentScreens.dialogs().contains("Your predictions for India vs England are saved"));
        // The toss pick for India goes out as its team id, 25, and the third score slab as scoreid
        // 3.
        assertEquals("25", StubServer.lastParams("partyExpertOpenionPredictions").get("TossWinTeamId"));
        assertEquals("3", StubServer.lastParams("partyExpertOpenionPredictions").get("scoreid"));
    }
}
