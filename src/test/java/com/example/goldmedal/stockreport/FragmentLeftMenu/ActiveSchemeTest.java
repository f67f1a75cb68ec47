/*
 * Opens Active Scheme from the drawer and checks the list size, one row's type and download path,
 * and the toast for a scheme whose file is blank. The blank file is set on the stub server before
 * the screen opens, so the first load already sees it.
 */
package com.example.goldmedal.stockreport.FragmentLeftMenu;

import static com.example.goldmedal.stockreport.FragmentLeftMenu.ContentScreens.count;
import static com.example.goldmedal.stockreport.FragmentLeftMenu.ContentScreens.download;
import static com.example.goldmedal.stockreport.FragmentLeftMenu.ContentScreens.row;
import static com.example.goldmedal.stockreport.FragmentLeftMenu.ContentScreens.text;
import static com.example.goldmedal.stockreport.FragmentLeftMenu.ContentScreens.toast;
import static org.junit.Assert.assertEquals;

import com.example.goldmedal.stockreport.support.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServer;
import stubs.start.Host;


/** Active schemes: the schemes in force and their PDFs; one without a file says so. */
@RunWith(RobolectricTestRunner.class)
public class ActiveSchemeTest {

    @Test
    public void listsTheSchemesInForceAndDownloadsOne() throws Exception {
        Host host = Session.signIn();
        StubServer.setField("library", "title", "Festive Special Scheme", "file", "");
        host.drawer("Active Scheme");
        assertEquals(3, count(host, "rvActiveScheme"));
        assertEquals("Value", text(row(host, "rvActiveScheme", 2), "tvSchemeTypeValue"));
        assertEquals("Download/Value Booster.pdf", download(host, "rvActiveScheme", 2, "imvSchemeList"));

        // The festive scheme may sit in row 0 or row 1, so its index is chosen by its name.
        int festive = text(row(host, "rvActiveScheme", 0), "tvSchemeNameValue").startsWith("Festive") ? 0 : 1;
        // An empty result means no download started for the blank file.
        assertEquals("", download(host, "rvActiveScheme", festive, "imvSchemeList"));
        assertEquals("No File Found", toast());
    }
}
