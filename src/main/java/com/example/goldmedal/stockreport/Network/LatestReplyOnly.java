package com.example.goldmedal.stockreport.Network;

/**
 * Hands a screen only the reply to its latest request. A reply to a request made through the same
 * instance before the latest one is dropped, so a list that replies fill never takes an outdated
 * one. Errors are always passed on.
 */
public class LatestReplyOnly {
    private int latestRequest = 0;

    /** The callback to give the next request; target gets its reply while it is the latest. */
    public VolleyResponse next(final VolleyResponse target) {
        final int request = ++latestRequest;
        return new VolleyResponse() {
            @Override
            public void volleyResponse(String response, String strRequestCode) {
                if (request == latestRequest) {
                    target.volleyResponse(response, strRequestCode);
                }
            }

            @Override
            public void errorResponse(String error, String strRequestCode) {
                target.errorResponse(error, strRequestCode);
            }
        };
    }
}
