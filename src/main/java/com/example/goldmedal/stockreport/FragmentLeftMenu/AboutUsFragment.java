/*
 * Shows a fixed company profile in a single TextView. It records a local analytics event once each
 * time the view is created, and reports the screen name to Firebase Analytics on every resume.
 */
package com.example.goldmedal.stockreport.FragmentLeftMenu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.example.goldmedal.stockreport.Common.Utility;
import com.example.goldmedal.stockreport.R;
import com.google.firebase.analytics.FirebaseAnalytics;

public class AboutUsFragment extends Fragment {

    private TextView tvAboutUs;
    FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Fixed profile text; the "\n\n" pairs leave a blank line between paragraphs when it is shown
     * in the TextView.
     */
    private String aboutus = "Brightline Switchgear Company was established in the year 1979 with a vision to create switches and electrical systems that made a difference to the lives of the Indian consumer. Since then, Brightline has successfully launched a range of switching and accessory products. Today, the company manufactures a vast range of products including Switches, Sockets, Door bells, Flex Boxes, MCBs, Distribution Boards, Wires & Cables, CFLs and LEDs. Brightline is thus able to meet almost all the necessary electrical needs of a modern home or office. \n" +
            "\n" +
            "The Brightline brand is considered as one of the leading brands in the electrical segment. With a presence in more than 20 states in India with over 10,000 dealers across the country, Brightline is taking giant leaps to become one of the biggest brands in the electrical industry.\n" +
            "\n" +
            "The Company has a strong focus on design and R&D to create products that are considered path breaking in the Indian market. Acknowledged in the industry for its product innovation and overall quality, the company has received the coveted ISO 9001:2000 certification from BVQI-London for various processes including design, plus the ANAB-USA, ANSI-ASQ, and certifications from the Bureau of Indian Standards, the CE (European Standards Conformity), and the IEC6691 (International Electro-technical Commission).\n" +
            "\n" +
            "With its headquarters in Mumbai, the financial capital of the country, the company has manufacturing set ups across India in Mumbai, Vijaywada and Bhiwadi. \n" +
            "\n";
    public static AboutUsFragment newInstance() {
        AboutUsFragment fragment = new AboutUsFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about_us, container, false);
        tvAboutUs=view.findViewById(R.id.tvAboutUs);
        tvAboutUs.setText(aboutus);
        // Logged once per view creation with the fixed values "39" and "ABOUT_US", so returning to
        // a retained view does not log it again.
        Utility.addLocalAnalyticsData(getContext(),"39","ABOUT_US");
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs each time the fragment comes back to the foreground, so the screen name is
        // reported on every return, while the local event above is logged only when the view is
        // built.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
        mFirebaseAnalytics.setCurrentScreen(getActivity(), "ABOUT US SCREEN", null);
    }
}
