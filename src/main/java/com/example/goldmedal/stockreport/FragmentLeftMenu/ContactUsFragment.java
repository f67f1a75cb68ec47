/*
 * Shows the logged-in user's branch contact details and lets the user act on them. showView reads
 * the email, phone number, address and branch name from the stored login data and fills the text
 * views. It registers click handling only for an email or number that is present. onClick turns a
 * tap on the email into a send-mail chooser and a tap on the number into the dialer, using the
 * values captured in showView. onResume reports the screen name to Firebase Analytics each time
 * the fragment returns to the foreground.
 */
package com.example.goldmedal.stockreport.FragmentLeftMenu;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.example.goldmedal.stockreport.Common.Utility;
import com.example.goldmedal.stockreport.R;
import com.google.firebase.analytics.FirebaseAnalytics;

public class ContactUsFragment extends Fragment implements View.OnClickListener {
    TextView tvEmail, tvCall,tvBranchAddress;
    /**
     * Start as empty strings and are overwritten in showView. onClick later reads EmailId and
     * Helpline from here.
     */
    String EmailId = "", Helpline = "",BranchAdd="",Branchnm="";
    FirebaseAnalytics mFirebaseAnalytics;
    private RelativeLayout rlHeadOfficeHeader, rlBranchHeader;
    private TextView tvHeadOfficeHeader, tvBranchHeader;

    public static ContactUsFragment newInstance() {
        return new ContactUsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_contact_us, container, false);
        showView(view);
        return view;
    }

    private void showView(View view) {
        EmailId = Utility.getInstance().getLoginData(getContext()).getBranchEmail();
        Helpline = Utility.getInstance().getLoginData(getContext()).getBranchNumber();
        BranchAdd = Utility.getInstance().getLoginData(getContext()).getBranchAddress();
        Branchnm = Utility.getInstance().getLoginData(getContext()).getBranchnm();

        tvEmail = view.findViewById(R.id.tvEmailId);
        tvCall = view.findViewById(R.id.tvHelpLine);
        tvBranchAddress = view.findViewById(R.id.tvBranchAddress);

        rlHeadOfficeHeader = view.findViewById(R.id.rlHeadOfficeHeader);
        // Both header blocks contain a view with the same heading id, so the lookup is done inside
        // each container to reach two separate text views.
        tvHeadOfficeHeader = rlHeadOfficeHeader.findViewById(R.id.tvDashboardHeading);
        tvHeadOfficeHeader.setText("Head Office Address");

        rlBranchHeader = view.findViewById(R.id.rlBranchHeader);
        tvBranchHeader = rlBranchHeader.findViewById(R.id.tvDashboardHeading);
        tvBranchHeader.setText("Branch Office Address");

        Utility.addLocalAnalyticsData(getContext(),"35","CONTACTUS");

        // The underline is applied before the empty check, so the "NA" placeholder is underlined
        // too, but it gets no click listener.
        tvEmail.setPaintFlags(tvEmail.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // With an empty email the view shows "NA" and has no listener, so onClick never receives a
        // tap from it.
        if (EmailId.equalsIgnoreCase("")) {

            tvEmail.setText("NA");

        } else {

            tvEmail.setText(EmailId);
            tvEmail.setOnClickListener(this);
        }

        tvCall.setPaintFlags(tvCall.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // Follows the same rule as the email: an empty number shows "NA" and is not clickable.
        if (Helpline.equalsIgnoreCase("")) {

            tvCall.setText("NA");

        } else {

            tvCall.setText(Helpline);
            tvCall.setOnClickListener(this);
        }

        if (BranchAdd.equalsIgnoreCase("")) {

            tvBranchAddress.setText("NA");

        } else {

            // Name and address are joined with a blank line and title-cased as one string. The
            // branch name appears only when the address is non-empty.
            tvBranchAddress.setText(Utility.getInstance().toTitleCase(Branchnm+"\n\n"+BranchAdd));
        }


    }

    @Override
    public void onClick(View view) {
        // The source of the tap is matched by reference against the two views that received this
        // listener in showView.
        if (view == tvEmail) {

            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            // The message/rfc822 type limits the chooser to apps that handle email messages.
            emailIntent.setType("message/rfc822");
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{EmailId});
            try {
                startActivity(Intent.createChooser(emailIntent, "Send mail..."));
            } catch (ActivityNotFoundException ex) {
                // A missing email handler is caught and reported with a short toast instead of
                // ending the activity.
                Toast.makeText(getContext(), "There are no email clients installed.", Toast.LENGTH_SHORT).show();
            }


        } else if (view == tvCall) {

            Intent phoneIntent = new Intent(Intent.ACTION_DIAL);
            // The tel: URI opens the dialer with the number filled in. ACTION_DIAL does not place
            // the call itself.
            phoneIntent.setData(Uri.parse("tel:" + Helpline));
            startActivity(phoneIntent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The analytics instance is fetched on every resume, and the screen name is recorded
        // against the current activity.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
        mFirebaseAnalytics.setCurrentScreen(getActivity(), "CONTACT US SCREEN", null /* class override */);
    }
}
