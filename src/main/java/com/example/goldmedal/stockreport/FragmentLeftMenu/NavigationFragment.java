/*
 * Builds the app's left navigation drawer. It is an expandable menu whose group titles come from a
 * string resource and whose icons and submenu titles come from arrays in this class, with a header
 * showing the logged-in user's name and a circular profile picture. onCreateView fills headerList
 * and childList through prepareMenuData, then populateExpandableList hands them to
 * ExpandableListAdapter and installs the group and child click listeners. A tap on a childless
 * group goes to HomeActivity by position, while a submenu tap is routed by group index to an
 * open...Screen method that swaps the main content and sets the adapter's highlighted parent. The
 * profile picture is kept as a Base64 JPEG string in the "profilePicture" preferences, written by
 * the camera and gallery result handlers and read back in onCreateView.
 */
package com.example.goldmedal.stockreport.FragmentLeftMenu;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.example.goldmedal.stockreport.AdapterLeftMenu.ExpandableListAdapter;
import com.example.goldmedal.stockreport.AdapterLeftMenu.JalsaSchemeFragment;
import com.example.goldmedal.stockreport.Common.Utility;
import com.example.goldmedal.stockreport.Complaint.LodgeComplaintFragment;
import com.example.goldmedal.stockreport.Complaint.ViewLogggedComplaintFragment;
import com.example.goldmedal.stockreport.Fans.fragmentFansComboBooking;
import com.example.goldmedal.stockreport.Home.HomeActivity;
import com.example.goldmedal.stockreport.Order.OrderFragment;
import com.example.goldmedal.stockreport.Order.OrderSummaryFragment;
import com.example.goldmedal.stockreport.Payment.FragmentOutstandingPaymentReport;
import com.example.goldmedal.stockreport.R;
import com.example.goldmedal.stockreport.Report.DispatchedMaterialFragment;
import com.example.goldmedal.stockreport.Report.DivisionWiseSalesFragment;
import com.example.goldmedal.stockreport.Report.DocumentsFragment;
import com.example.goldmedal.stockreport.Report.DubaiDreamTourFragment;
import com.example.goldmedal.stockreport.Report.OutStandingFragment;
import com.example.goldmedal.stockreport.Report.PendingOrderFragment;
import com.example.goldmedal.stockreport.Report.SalesPaymentFragment;
import com.example.goldmedal.stockreport.Report.StarRewardsFragment;
import com.example.goldmedal.stockreport.SalesReturn.SalesReturnList;
import com.example.goldmedal.stockreport.SalesReturn.fragmentSalesReturnRequest;
import com.example.goldmedal.stockreport.model.MenuModel;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Meant to be hosted by HomeActivity: every navigation call casts getActivity() to HomeActivity,
 * so attaching it to another activity type makes those casts throw ClassCastException. The
 * fragment is its own click listener for the profile image.
 */
public class NavigationFragment extends Fragment implements View.OnClickListener {
    public static final String TAG = NavigationFragment.class.getSimpleName();
    /**
     * Created in populateExpandableList; onClick and every open...Screen method call
     * setHighlightMenuParent on it, so they rely on onCreateView having run first.
     */
    ExpandableListAdapter expandableListAdapter;
    ExpandableListView lvExpandable;
    TextView tvUserName;
    LinearLayout llViewProfile;
    CircleImageView imvProfile;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    /**
     * Factory that attaches an empty argument Bundle; no arguments are read back anywhere in this
     * class.
     */
    public static NavigationFragment newInstance() {
        NavigationFragment fragment = new NavigationFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with attachToRoot false, because a Fragment must return a view that the
        // framework attaches itself.
        View rootView = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        // Stores the user log id from the login record kept by Utility; getLoginData is called
        // again below for the display name.
        strCIN = Utility.getInstance().getLoginData(getContext()).getUserlogid();
        lvExpandable = (ExpandableListView) rootView.findViewById(R.id.lvExpandable);
        tvUserName = (TextView) rootView.findViewById(R.id.tvUserName);
        imvProfile = (CircleImageView) rootView.findViewById(R.id.profile_image);
        tvUserName.setText(Utility.getInstance().getLoginData(getContext()).getUsernm());
        imvProfile.setOnClickListener(this);
        // mContext is kept for the "Coming soon..." Toast calls in the menu handlers.
        mContext = getContext();
        // Private preferences file that holds the profile image string under the key "dp"; the
        // same sp field is written by the camera and gallery handlers.
        sp = getContext().getSharedPreferences("profilePicture", Context.MODE_PRIVATE);

        // restore the saved profile picture, stored as Base64 JPEG
        if (!sp.getString("dp", "").equals("")) {
            // Decodes with Base64.DEFAULT, the same flag used when encoding, so the line breaks
            // that DEFAULT inserts while encoding are accepted.
            byte[] imageAsBytes = Base64.decode(sp.getString("dp", ""), Base64.DEFAULT);
            // If the bytes do not form a decodable image, decodeByteArray returns null, and the
            // view is then given a null bitmap and shows nothing.
            Bitmap bitmap = BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length);
            imvProfile.setImageBitmap(bitmap);

        }
        // Order matters: both menu collections must be filled before populateExpandableList passes
        // them to the adapter.
        prepareMenuData();
        populateExpandableList();
        return rootView;
    }

    @Override
    public void onClick(View v) {
        if (v == llViewProfile) {
        } else if (v == imvProfile) {
            ((HomeActivity)getActivity()).replaceFragment(MyProfileFragment.newInstance(),"MY PROFILE");
            ((HomeActivity)getActivity()).showHeaderContent("MY PROFILE");
            // Passes -1, which is not any group position, because the profile screen belongs to no
            // menu group.
            expandableListAdapter.setHighlightMenuParent(-1);

        }
    }

    Context mContext;
    SharedPreferences sp;
    /**
     * Request codes passed to startActivityForResult and compared in onActivityResult to tell a
     * camera result (0) from a gallery result (1).
     */
    private int REQUEST_CAMERA = 0, SELECT_FILE = 1;
    /**
     * Set to the label of the option picked in the photo dialog.
     */
    private String userChoosenTask;

    /**
     * Shows a three-option dialog and compares the tapped label with equals to choose between
     * launching the camera, opening the gallery chooser, or dismissing. Changing a label in items
     * means changing the matching string in the listener as well.
     */
    private void selectImage() {
        final CharSequence[] items = {"Take Photo", "Choose from Library",
                "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("Add Photo!");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals("Take Photo")) {
                    userChoosenTask = "Take Photo";
                    cameraIntent();
                } else if (items[item].equals("Choose from Library")) {
                    userChoosenTask = "Choose from Library";
                    galleryIntent();
                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    private void galleryIntent() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select File"), SELECT_FILE);
    }

    private void cameraIntent() {
        // Without MediaStore.EXTRA_OUTPUT the camera app returns only a small thumbnail Bitmap in
        // the result extras under "data", which is what onCaptureImageResult reads.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, REQUEST_CAMERA);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks, meaning any result code other than RESULT_OK, are ignored and
        // the stored picture stays as it was.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == SELECT_FILE)
                onSelectFromGalleryResult(data);
            else if (requestCode == REQUEST_CAMERA)
                onCaptureImageResult(data);
        }

    }

    /**
     * Holds the most recently captured or picked bitmap; it survives between picks, so
     * onSelectFromGalleryResult shows the earlier bitmap (or null) when it gets no data.
     */
    Bitmap bm = null;

    private void onCaptureImageResult(Intent data) {
        // Reads the thumbnail Bitmap the camera app put in the result extras under the "data" key.
        bm = (Bitmap) data.getExtras().get("data");
        byte[] byteArray = new byte[0];
        ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
        // Quality 100 is the highest JPEG quality setting; these JPEG bytes are what gets Base64
        // encoded and stored, so the saved string grows with this value.
        bm.compress(Bitmap.CompressFormat.JPEG, 100, bytestream);
        byteArray = bytestream.toByteArray();

        String encodeImage = Base64.encodeToString(byteArray, Base64.DEFAULT);
        sp.edit().clear();
        // commit writes the value before the image view is updated, so the next onCreateView finds
        // the new "dp" string and restores it.
        sp.edit().putString("dp", encodeImage).commit();
        imvProfile.setImageBitmap(bm);
    }

    private void onSelectFromGalleryResult(Intent data) {
        if (data != null) {
            try {
                // Loads the full-size image from the content Uri the picker returned; on
                // IOException the save is skipped and the stack trace is only printed.
                bm = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), data.getData());

                byte[] byteArray = new byte[0];
                ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
                bm.compress(Bitmap.CompressFormat.JPEG, 100, bytestream);
                byteArray = bytestream.toByteArray();

                String encodeImage = Base64.encodeToString(byteArray, Base64.DEFAULT);
                sp.edit().clear();
                sp.edit().putString("dp", encodeImage).commit();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Runs whether or not data was null; with null data the view shows whatever bm already
        // held.
        imvProfile.setImageBitmap(bm);
    }


    /**
     * Group models in display order; a model's index in this list is the groupPosition that the
     * click listeners receive.
     */
    List<MenuModel> headerList = new ArrayList<>();
    /**
     * Maps each group model to its child models, or to null for groups without a submenu;
     * onChildClick checks for null before routing.
     */
    HashMap<MenuModel, List<MenuModel>> childList = new HashMap<>();
    String strCIN = "";

    /**
     * Creates one MenuModel for each title in the array_navigation string resource, taking the
     * icon at the same index of array_icons. Whether a group has children is decided by its index
     * alone: 1 to 6, 11, 13 and 14. Each such group gets its own child list built from the
     * matching array_child_ array, and every other group maps to null. Models are appended to
     * headerList and childList, which are not cleared here.
     */
    private void prepareMenuData() {
        String[] headerData = getContext().getResources().getStringArray(R.array.array_navigation);
        List<MenuModel> childModelsList = new ArrayList<>();

        for (int i = 0; i < headerData.length; i++) {

            Log.d("TAG", "prepareMenuData: " + i);
            // array_icons needs at least as many entries as the resource array, or this indexing
            // throws. Example: i = 3 takes the fourth title, uses icon_reports, and sets
            // hasChildren to true.
            MenuModel menuModel = new MenuModel(headerData[i], array_icons[i],
                    i == 1 || i == 2 || i == 3 || i == 4 || i == 5 || i == 6 || i == 11 || i == 13 || i == 14);
            headerList.add(menuModel);

            if (!menuModel.hasChildren) {
                childList.put(menuModel, null);
            } else {
                String[] childData = null;
                // A new list for each group, so no two groups share the same map value.
                childModelsList = new ArrayList<>();
                if (i == 1)
                    childData = array_child_Order;
                else if (i == 2)
                    childData = array_child_brand;
                else if (i == 3)
                    childData = array_child_Reports;
                else if (i == 4)
                    childData = array_child_Documents;
                else if (i == 5)
                    childData = array_child_Complaint;
                else if (i == 6)
                    childData = array_child_Scheme;
                else if (i == 11)
                    childData = array_child_Enquiry;
                else if (i == 13)
                    childData = array_child_Combo;
                else if (i == 14)
                    childData = array_child_Videos;

                // The index branches above must cover every index in the hasChildren test; an
                // index listed there without a branch would leave childData null and throw on
                // childData.length.
                for (int j = 0; j < childData.length; j++) {
                    // Child rows get icon 0 and no children of their own.
                    MenuModel childModel = new MenuModel(childData[j], 0, false);
                    childModelsList.add(childModel);
                }

                childList.put(menuModel, childModelsList);
            }

        }

    }

    /**
     * Hands the prepared collections to the adapter, highlights group 0 at start, and installs the
     * listeners that route taps to screens.
     */
    private void populateExpandableList() {
        Log.d("qwerty : ", "--------- - - - - - " + childList);
        expandableListAdapter = new ExpandableListAdapter(getContext(), headerList, childList);
        lvExpandable.setAdapter(expandableListAdapter);
        // Group 0 is the first title in the resource array, highlighted before any tap.
        expandableListAdapter.setHighlightMenuParent(0);
        lvExpandable.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Groups with children do nothing here; expanding and collapsing them is left to
                // ExpandableListView, because the listener returns false.
                if (headerList.get(groupPosition).hasChildren) {

                } else {
                    ((HomeActivity)getActivity()).replaceFragment(groupPosition,expandableListAdapter);
                }

                // Returning false tells ExpandableListView the click was not consumed, so it still
                // applies its own group handling.
                return false;
            }
        });

        lvExpandable.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

                Log.d(TAG, "onChildClick: "+groupPosition+" : "+childPosition);

                // Routes by groupPosition to that group's open...Screen method, passing
                // childPosition as the row within its submenu. Example: Reports is group 3, and
                // its fourth row has childPosition 3, so openReportScreen opens
                // OutStandingFragment. These group numbers have to stay in step with the indices
                // in prepareMenuData.
                if (childList.get(headerList.get(groupPosition)) != null) {

                    if (groupPosition == 1) {
                        openOrderScreen(childPosition,groupPosition);
                    }
                    if (groupPosition == 2) {
                        openBrandScreen(childPosition,groupPosition);
                    }
                    if (groupPosition == 3) {
                        openReportScreen(childPosition,groupPosition);

                    }
                    if (groupPosition == 4) {
                        openDocumentsScreen(childPosition,groupPosition);

                    }
                    if (groupPosition == 5) {
                        openComplaintScreen(childPosition,groupPosition);

                    }
                    if (groupPosition == 6) {
                        openSchemeScreen(childPosition,groupPosition);

                    }
                    if (groupPosition == 11) {
                        openEnquiryScreen(childPosition,groupPosition);

                    }
                    if (groupPosition == 12) {
                        openSalesReturnScreen(childPosition,groupPosition);

                    }
                    if (groupPosition == 13) {
                        openComboScreens(childPosition, groupPosition);
                    }
                    if (groupPosition == 14) {
                        openVideosScreen(childPosition, groupPosition);
                    }
                }

                // Returning false reports the child click as not consumed.
                return false;
            }
        });
    }

    /**
     * Row 0 opens the new complaint form and row 1 the list of logged complaints; any other row
     * does nothing. Like the other open...Screen methods, it sets the header text, replaces the
     * content through HomeActivity under a tag, and then highlights this group.
     */
    private void openComplaintScreen(int childPosition,int groupPosition){
        if (childPosition == 0) {
            LodgeComplaintFragment fragment = LodgeComplaintFragment.newInstance();
            ((HomeActivity) getActivity()).showHeaderContent("Log New Complaint");
            ((HomeActivity) getActivity()).replaceFragment(fragment, "LOG NEW COMPLAINT");
            expandableListAdapter.setHighlightMenuParent(groupPosition);

        } else if (childPosition == 1) {
            ViewLogggedComplaintFragment fragment = ViewLogggedComplaintFragment.newInstance();
            ((HomeActivity) getActivity()).showHeaderContent("Logged Complaint");
            ((HomeActivity) getActivity()).replaceFragment(fragment, "VIEW COMPLAINT");
            expandableListAdapter.setHighlightMenuParent(groupPosition);
        }
    }
    /**
     * Rows 0 and 1 of the Order group match "Place Order" and "Order Summary" in
     * array_child_Order.
     */
    public void openOrderScreen(int childPosition,int groupPosition) {
        if (childPosition == 0) {
            OrderFragment fragment = OrderFragment.newInstance();
            ((HomeActivity) getActivity()).showHeaderContent("Order");
            ((HomeActivity) getActivity()).replaceFragment(fragment, "ORDER");
            expandableListAdapter.setHighlightMenuParent(groupPosition);

        } else if (childPosition == 1) {
            OrderSummaryFragment fragment = OrderSummaryFragment.newInstance();
            ((HomeActivity) getActivity()).showHeaderContent("Order Summary");
            ((HomeActivity) getActivity()).replaceFragment(fragment, "ORDER SUMMARY");
            expandableListAdapter.setHighlightMenuParent(groupPosition);
        }


    }

    /**
     * Case numbers follow the order of array_child_Reports, which has 10 rows handled by cases 0
     * to 9; reordering that array without reordering these cases opens the wrong screen.
     */
    public void openReportScreen(int childPosition,int groupPosition) {
        switch (childPosition) {
            case 0:
                DivisionWiseSalesFragment fragment = DivisionWiseSalesFragment.newInstance();
                ((HomeActivity) getActivity()).showHeaderContent("Division Wise Sales");
                ((HomeActivity) getActivity()).replaceFragment(fragment, "DIVISION WISE SALES");
                expandableListAdapter.setHighlightMenuParent(groupPosition);
                break;

            case 1:
                DispatchedMaterialFragment dispatchedMaterialFragment = DispatchedMaterialFragment.newInstance();
                ((HomeActivity) getActivity()).showHeaderContent("Dispatched Material");
                ((HomeActivity) getActivity()).replaceFragment(dispatchedMaterialFragment, "DISPATCHED MATERIAL");
                expandableListAdapter.setHighlightMenuParent(groupPosition);
                break;

            case 2:
                PendingOrderFragment pendingOrderFragment = PendingOrderFragment.newInstance();
                ((HomeActivity) getActivity()).showHeaderContent("Pending Order");
                ((HomeActivity) getActivity()).replaceFragment(pendingOrderFragment, "PENDING ORDER");
                expandableListAdapter.setHighlightMenuParent(groupPosition);
                break;

            case 3:
                OutStandingFragment outStandingFragment = OutStandingFragment.newInstance();
                ((HomeActivity) getActivity()).showHeaderContent("Outstanding");
                ((HomeActivity) getActivity()).replaceFragment(outStandingFragment, "OUTSTANDING");
                expandableListAdapter.setHighlightMenuParent(groupPosition);
                break;

            case 4:
                SalesPaymentFragment salesPaymentFragment = SalesPaymentFragment.newInstance();
                ((HomeActivity) getActivity()).showHeaderContent("Payment Receipt");
                ((HomeActivity) getActivity()).replaceFragment(salesPaymentFragment, "PAYMENT RECEIPT");
                expandableListAdapter.setHighlightMenuParent(groupPosition);
                break;

            case 5:
                CreditDebitNoteFragment creditDebitNoteFragment = CreditDebitNoteFragment.newInstance();
                ((HomeActivity) getActivity()).showHeaderContent("Credit / Debit Note");
                ((HomeActivity) getActivity()).replaceFragment(creditDebitNoteFragment, "PAYMENT RECEIPT");
                expandableListAdapter.setHighlightMenuParent(groupPosition);
                break;

            case 6:
                FragmentOutstandingPaymentReport fragmentOutstandingPaymentReport = FragmentOutstandingPaymentReport.newInstance();
                ((HomeActivity) getActivity()).showHeaderContent("App Payment History");
                ((HomeActivity) getActivity()).replaceFragment(fragmentOutstandingPaymentReport, "App PAYMENT HISTORY");
                expandableListAdapter.setHighlightMenuParent(groupPosition);
                break;

            // Row 7, "Ledger Balance", only shows a toast and leaves both the content and the
            // highlight unchanged.
            case 7:
                Toast.makeText(mContext, "Coming soon...", Toast.LENGTH_SHORT).show();
                break;

            case 8:
                DubaiDreamTourFragment dubaiDreamTourFragment = DubaiDreamTourFragment.newInstance();
                ((HomeActivity) getActivity()).showHeaderContent("Dubai Dream Tour");
                ((HomeActivity) getActivity()).replaceFragment(dubaiDreamTourFragment, "NEW YEAR SCHEME");
                expandableListAdapter.setHighlightMenuParent(groupPosition);
                break;
            // The last Reports row; its header text matches the child title "Fan Dhamaka Scheme".
            case 9:
                NewYearDhamakaSchemeFragment newYearDhamakaSchemeFragment = NewYearDhamakaSchemeFragment.newInstance();
                ((HomeActivity) getActivity()).showHeaderContent("Fan Dhamaka Scheme");
                ((HomeActivity) getActivity()).replaceFragment(newYearDhamakaSchemeFragment, "NEW YEAR SCHEME");
                expandableListAdapter.setHighlightMenuParent(groupPosition);
                break;
        }
    }

    /**
     * Cases 0 to 6 follow the seven rows of array_child_Documents; rows 4 to 6 all pass the same
     * replaceFragment tag.
     */
    public void openDocumentsScreen(int childPosition,int groupPosition) {

        switch (childPosition) {


            case 0:
                PriceListFragment priceListFragment = PriceListFragment.newInstance();
                ((HomeActivity) getActivity()).showHeaderContent("Price List");
                ((HomeActivity) getActivity()).replaceFragment(priceListFragment, "PRICE LIST");
                expandableListAdapter.setHighlightMenuParent(groupPosition);
                break;

            case 1:
                CatalogueFragment catalogueFragment = CatalogueFragment.newInstance();
                ((HomeActivity) getActivity()).showHeaderContent("Catalogue");
                ((HomeActivity) getActivity()).replaceFragment(catalogueFragment, "CATALOGUE");
                expandableListAdapter.setHighlightMenuParent(groupPosition);
                break;

            case 2:
                ActiveSchemeFragment activeSchemeFragment = ActiveSchemeFragment.newInstance();
                ((HomeActivity) getActivity()).showHeaderContent("Active Scheme");
                ((HomeActivity) getActivity()).replaceFragment(activeSchemeFragment, "ACTIVE SCHEME");
                expandableListAdapter.setHighlightMenuParent(groupPosition);
                break;

            case 3:
                PolicyFragment policyFragment = PolicyFragment.newInstance();
                ((HomeActivity) getActivity()).showHeaderContent("Policy");
                ((HomeActivity) getActivity()).replaceFragment(policyFragment, "POLICY");
                expandableListAdapter.setHighlightMenuParent(groupPosition);
                break;

            case 4:
                FragmentOrderDocuments fragmentOrderDocuments = FragmentOrderDocuments.newInstance();
                ((HomeActivity) getActivity()).showHeaderContent("Technical Specs");
                ((HomeActivity) getActivity()).replaceFragment(fragmentOrderDocuments, "TECH SPECIFICATION");
                expandableListAdapter.setHighlightMenuParent(groupPosition);
                break;

            case 5:
                DhanBarseFragment dhanBarseFragment = DhanBarseFragment.newInstance();
                ((HomeActivity) getActivity()).showHeaderContent("Dhan Barse");
                ((HomeActivity) getActivity()).replaceFragment(dhanBarseFragment, "TECH SPECIFICATION");
                expandableListAdapter.setHighlightMenuParent(groupPosition);
                break;

            case 6:
                QwikPayDocumentFragment qwikPayDocumentFragment = QwikPayDocumentFragment.newInstance();
                ((HomeActivity) getActivity()).showHeaderContent("Qwik Pay");
                ((HomeActivity) getActivity()).replaceFragment(qwikPayDocumentFragment, "TECH SPECIFICATION");
                expandableListAdapter.setHighlightMenuParent(groupPosition);
                break;

        }
    }

    /**
     * The two cases match the two rows of array_child_brand.
     */
    public void openBrandScreen(int childPosition,int groupPosition) {

        switch (childPosition) {
            case 0:
                StarRewardsFragment starRewardsFragment = StarRewardsFragment.newInstance();
                ((HomeActivity) getActivity()).showHeaderContent("Star Rewards");
                ((HomeActivity) getActivity()).replaceFragment(starRewardsFragment, "STAR REWARDS");
                expandableListAdapter.setHighlightMenuParent(groupPosition);
                break;

            case 1:
                DocumentsFragment documentsFragment = DocumentsFragment.newInstance();
                ((HomeActivity) getActivity()).showHeaderContent("Documents");
                ((HomeActivity) getActivity()).replaceFragment(documentsFragment, "DOCUMENTS");
                expandableListAdapter.setHighlightMenuParent(groupPosition);
                break;

        }
    }

    /**
     * Row 0 opens the enquiry screen, while row 1, "Call Request (Executive)", only shows a
     * "Coming soon..." toast.
     */
    public void openEnquiryScreen(int childPosition,int groupPosition) {

        switch (childPosition) {
            case 0:
                EnquiryFragment enquiryFragment = EnquiryFragment.newInstance();
                ((HomeActivity) getActivity()).showHeaderContent("Enquiry");
                ((HomeActivity) getActivity()).replaceFragment(enquiryFragment, "ENQUIRY");
                expandableListAdapter.setHighlightMenuParent(groupPosition);
                break;

            case 1:
                Toast.makeText(mContext, "Coming soon...", Toast.LENGTH_SHORT).show();
                break;

        }
    }

    /**
     * Row 0 opens the sales return request form and row 1 the list of sales returns.
     */
    public void openSalesReturnScreen(int childPosition,int groupPosition) {

        if (childPosition == 0) {
            fragmentSalesReturnRequest fragment = fragmentSalesReturnRequest.newInstance();
            ((HomeActivity) getActivity()).showHeaderContent("Sales Return Request ");
            ((HomeActivity) getActivity()).replaceFragment(fragment, "SALES RETURN REQUEST");
            expandableListAdapter.setHighlightMenuParent(groupPosition);
        } else if (childPosition == 1) {
            SalesReturnList fragment = SalesReturnList.newInstance();
            ((HomeActivity) getActivity()).showHeaderContent("Sales Return List");
            ((HomeActivity) getActivity()).replaceFragment(fragment, "SALES RETURN LIST");
            expandableListAdapter.setHighlightMenuParent(groupPosition);
        }


    }

    /**
     * Rows 0 and 1 get their fragments from getInstance, while row 2 uses newInstance; the rows
     * follow array_child_Combo.
     */
    public void openComboScreens(int childPosition, int groupPosition) {
        switch (childPosition) {
            case 0:
                ComboSchemeFragment comboSchemeFragment = ComboSchemeFragment.getInstance();
                ((HomeActivity) getActivity()).showHeaderContent("Combo Scheme");
                ((HomeActivity) getActivity()).replaceFragment(comboSchemeFragment, "COMBO SCHEME");
                expandableListAdapter.setHighlightMenuParent(groupPosition);
                break;

            case 1:
                ComboSummaryReportFragment comboSummaryReportFragment = ComboSummaryReportFragment.getInstance();
                ((HomeActivity) getActivity()).showHeaderContent("Combo Summary Report");
                ((HomeActivity) getActivity()).replaceFragment(comboSummaryReportFragment, "COMBO SCHEME");
                expandableListAdapter.setHighlightMenuParent(groupPosition);
                break;

            case 2:
                TargetSchemeFragment targetSchemeFragment = TargetSchemeFragment.newInstance();
                ((HomeActivity) getActivity()).showHeaderContent("Target Scheme");
                ((HomeActivity) getActivity()).replaceFragment(targetSchemeFragment, "TARGET SCHEME");
                expandableListAdapter.setHighlightMenuParent(groupPosition);
                break;


        }
    }

    /**
     * Rows 1 and 2 open the same fragment class, told apart only by the string argument "1" or "2"
     * and by the header text.
     */
    public void openVideosScreen(int childPosition, int groupPosition) {
        switch (childPosition) {
            case 0:
                VideoFragment fragment = VideoFragment.newInstance();
                ((HomeActivity) getActivity()).showHeaderContent("Videos");
                ((HomeActivity) getActivity()).replaceFragment(fragment, "Videos");
                expandableListAdapter.setHighlightMenuParent(groupPosition);
                break;

            case 1:
                VideosQwikPayDhanBarseFragment fragment1 = VideosQwikPayDhanBarseFragment.newInstance("1");
                ((HomeActivity) getActivity()).showHeaderContent("Dhan Barse");
                ((HomeActivity) getActivity()).replaceFragment(fragment1, "Videos");
                expandableListAdapter.setHighlightMenuParent(groupPosition);
                break;

            case 2:
                VideosQwikPayDhanBarseFragment videosQwikPayDhanBarseFragment = VideosQwikPayDhanBarseFragment.newInstance("2");
                ((HomeActivity) getActivity()).showHeaderContent("Qwik Pay");
                ((HomeActivity) getActivity()).replaceFragment(videosQwikPayDhanBarseFragment, "Videos");
                expandableListAdapter.setHighlightMenuParent(groupPosition);
                break;


        }
    }

    /**
     * Rows follow array_child_Scheme: row 0 shows fragmentFansComboBooking under the "Fan Combo
     * Order" header, and rows 1 to 3 open the lucky draw, the spin wheel and the points scheme
     * screens.
     */
    public void openSchemeScreen(int childPosition ,int groupPosition){
        switch (childPosition) {
            case 0:
                FortuneWheelFragment wheelFragment = FortuneWheelFragment.newInstance();
                fragmentFansComboBooking fansComboBooking = fragmentFansComboBooking.newInstance();
                ((HomeActivity) getActivity()).showHeaderContent("Fan Combo Order");
                ((HomeActivity) getActivity()).replaceFragment(fansComboBooking, "COMBO SCHEME");
                expandableListAdapter.setHighlightMenuParent(groupPosition);

                break;

            case 1:
                LuckyDrawFragment luckyDrawFragment = LuckyDrawFragment.newInstance();
                ((HomeActivity) getActivity()).showHeaderContent("Lucky Draw");
                ((HomeActivity) getActivity()).replaceFragment(luckyDrawFragment, "COMBO SCHEME");
                expandableListAdapter.setHighlightMenuParent(groupPosition);

                break;

            case 2:
                FortuneWheelFragment wheelFragment1 = FortuneWheelFragment.newInstance();
                ((HomeActivity) getActivity()).showHeaderContent("Spin And Win");
                ((HomeActivity) getActivity()).replaceFragment(wheelFragment1, "COMBO SCHEME");
                expandableListAdapter.setHighlightMenuParent(groupPosition);

                break;
            case 3:
                // The factory is reached through Companion, the form Java code uses to call a
                // member of a Kotlin companion object.
                JalsaSchemeFragment jalsaSchemeFragment = JalsaSchemeFragment.Companion.newInstance();
                ((HomeActivity) getActivity()).showHeaderContent("Points Scheme");
                ((HomeActivity) getActivity()).replaceFragment(jalsaSchemeFragment, "COMBO SCHEME");
                expandableListAdapter.setHighlightMenuParent(groupPosition);

                break;
        }
    }

    /**
     * Group icons in the same order as the titles in R.array.array_navigation; prepareMenuData
     * reads index i for group i, so icons must be added or removed together with their titles.
     */
    private int[] array_icons = {
            R.drawable.icon_dashboard,/** DASHBOARD*/
            R.drawable.icon_order,/** ORDER*/
            R.drawable.icon_brand_loyalty,/** BRAND & LOYALITY*/
            R.drawable.icon_reports,/** Reports*/
            R.drawable.icon_documents,/** Documents*/
            R.drawable.icon_complaint,/** Complaint*/
            R.drawable.icon_scheme,/** Scheme*/
            R.drawable.icon_channel_finance,/** Channel Finance*/
            R.drawable.icon_stock_availablity,/** Stock Availability*/
            R.drawable.icon_tod,/** TOD*/
            R.drawable.icon_pod,/** POD*/
            R.drawable.icon_enquiry,/** Enquiry*/
            R.drawable.icon_sales_return,/** Sales Return*/
            R.drawable.icon_combo_scheme,/** Combo Scheme*/
            R.drawable.icon_videos,/** Videos*/
            R.drawable.icon_aadhar_signing,/** Aadhaar Signing*/
            R.drawable.notification_icon,/** Notifications*/
            R.drawable.icon_feedback,/** Feedback*/
            R.drawable.icon_contact_us,/** Contact Us*/
            R.drawable.icon_about_us,/** About Us*/
            R.drawable.icon_order,
            R.drawable.icon_all_logout,/** Logout All*/
            R.drawable.icon_logout /** Logout*/
    };
    /**
     * Children of group 4, handled by openDocumentsScreen in this order.
     */
    private String[] array_child_Documents = {
            "Price List", /** Price List*/
            "Catalogue",/** Catalogue*/
            "Active Scheme",/** Active Scheme*/
            "Policy",/** Policy*/
            "Tech Specification",/** Tech Specification*/
            "Dhan Barse", /*Dhan Barse*/
            "Qwik Pay"  /*Qwik Pay*/
    };
    /**
     * Children of group 11, handled by openEnquiryScreen.
     */
    private String[] array_child_Enquiry = {
            "Enquiry",/** Enquiry */
            "Call Request (Executive)" /** Call Request (Executive)*/
    };
    /**
     * Children of group 3; the position of each title is the case number in openReportScreen.
     */
    private String[] array_child_Reports = {
            "Division Wise Sales", /** Division Wise Sales */
            "Dispatched Material", /** Dispatched Material */
            "Pending Order",/** Pending Order */
            "Outstanding",  /** OUTSTANDING */
            "Payment Receipt",/** PAYMENT RECEIPT */
            "Credit / Debit Note",/** CREDIT DEBIT NOTE */
            "Qwik Pay Payment History",/** PAYMENT HISTORY */
            "Ledger Balance",  /** LEDGER BALANCE */
            "Dubai Dream Tour",  /** DUBAI DREAM TOUR */
            "Fan Dhamaka Scheme"  /** FAN DHAMAKA SCHEME */
    };
    /**
     * Children of group 2, handled by openBrandScreen.
     */
    private String[] array_child_brand = {
            "Star Reward Program", /** Star Rewards Program */
            "Documents", /** DOCUMENTS */
    };
    /**
     * Children of group 13, handled by openComboScreens.
     */
    private String[] array_child_Combo = {
            "View Combo Schemes", /** Combo Schemes */
            "Combo Summary Report", /** Combo Summary Report */
            "Target Scheme"/** Target Scheme */
    };
    /**
     * Children of group 1, handled by openOrderScreen.
     */
    private String[] array_child_Order = {
            "Place Order", /** PLACE ORDER */
            "Order Summary", /** ORDER SUMMARY */
    };
    /**
     * Titles matching the two cases in openSalesReturnScreen.
     */
    private String[] array_child_Sales_Return = {
            "Sales Return Request", /** SALES RETURN REQUEST */
            "Sales Return List" /** SALES RETURN LIST */
    };

    /**
     * Children of group 14, handled by openVideosScreen.
     */
    private String[] array_child_Videos = {
            "Videos", /** VIDEOS */
            "Dhan Barse", /** DHAN BARSE VIDEOS */
            "Qwik Pay"  /** QWIK PAY VIDEOS */
    };
    /**
     * Children of group 5, handled by openComplaintScreen.
     */
    private String[] array_child_Complaint = {
            "Log New Complaint", /** LOG NEW COMPLAINT */
            "Logged Complaints"  /** LOGGED COMPLAINTS */
    };
    /**
     * Children of group 6, handled by openSchemeScreen in this order.
     */
    private String[] array_child_Scheme = {
            "Fan Combo Booking", /** Fan Combo Booking */
            "Lucky Draw", /** Lucky Draw */
            "Spin & Win", /** Spin & Win */
            "Points Scheme"  /** Points Scheme */
    };






}
