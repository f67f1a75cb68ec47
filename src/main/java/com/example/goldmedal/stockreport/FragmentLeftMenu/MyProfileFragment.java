/*
 * Shows the logged-in user's profile from the stored login data, lets the user replace the profile
 * picture, and leads to the password and MPIN change screens. showView binds the views once, fills
 * the text fields through Emptycheck and restores any saved picture from the "profilePicture"
 * preferences; onClick then works out which view was tapped by comparing it with those fields. A
 * password change first posts a ValidateCIN request, whose reply comes back in volleyResponse and
 * opens OtpActivity on success. A new picture comes from the camera or the gallery through
 * onActivityResult, is Base64-encoded and shown at once, but is stored under "dp" only after the
 * user confirms it in Profileconfirmation.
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
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.example.goldmedal.stockreport.Common.Utility;
import com.example.goldmedal.stockreport.Login.OtpActivity;
import com.example.goldmedal.stockreport.Login.SetMpinActivity;
import com.example.goldmedal.stockreport.Network.VConnectivity;
import com.example.goldmedal.stockreport.Network.VolleyResponse;
import com.example.goldmedal.stockreport.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements VolleyResponse so that VConnectivity can call back into this fragment with the tag
 * that validateCIN passed to it.
 */
public class MyProfileFragment extends Fragment implements View.OnClickListener, VolleyResponse {

    RelativeLayout rvProfile,rlChangePassword,rlChangeMpin;
    CircleImageView imgProfile;
    TextView tvName,tvCIN,tvFirmName,tvGSTNo,tvEmailId,tvMobileNo,tvExctName,tvExctNumber,tvExctHead,tvExctHeadNumber,tvHomeBranch;

    /**
     * Request codes given to startActivityForResult; onActivityResult uses them to tell the
     * gallery result from the camera result, so the two must stay different.
     */
    private int REQUEST_CAMERA = 0, SELECT_FILE = 1;
    SharedPreferences sp;
    /**
     * Holds the most recent picked or captured bitmap and is replaced on each new result.
     */
    Bitmap bm=null;
    /**
     * Set in showView and used three ways: shown on screen, sent as the "CIN" field of the
     * validation request, and passed on to OtpActivity.
     */
    String strCIN="";
    FirebaseAnalytics mFirebaseAnalytics;

    public static MyProfileFragment newInstance() {
        return new MyProfileFragment();
    }

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {

        View inflate = layoutInflater.inflate(R.layout.frgment_my_profile, viewGroup, false);
        showView(inflate);

        return inflate;
    }

    private void showView(View view) {

        rvProfile = (RelativeLayout) view.findViewById(R.id.rvProfile);
        rlChangePassword = (RelativeLayout) view.findViewById(R.id.rlChangePassword);
        rlChangeMpin = (RelativeLayout) view.findViewById(R.id.rlChangeMpin);
        imgProfile = (CircleImageView) view.findViewById(R.id.imgprofile);
        tvName= (TextView) view.findViewById(R.id.tvProfileName);
        tvCIN= (TextView) view.findViewById(R.id.tvProfileCIN);
        tvFirmName= (TextView) view.findViewById(R.id.tvProfileFirm);
        tvGSTNo= (TextView) view.findViewById(R.id.tvProfileGSTNo);
        tvEmailId= (TextView) view.findViewById(R.id.tvProfileEmailId);
        tvMobileNo= (TextView) view.findViewById(R.id.tvProfileMobile);
        tvExctName= (TextView) view.findViewById(R.id.tvProfileExctName);
        tvExctNumber= (TextView) view.findViewById(R.id.tvProfileExctMobile);
        tvExctHead= (TextView) view.findViewById(R.id.tvProfileExctHead);
        tvExctHeadNumber= (TextView) view.findViewById(R.id.tvProfileExctHeadMobile);
        tvHomeBranch = (TextView) view.findViewById(R.id.tvHomeBranch);

        // The CIN is shown raw rather than through Emptycheck, so a blank login id shows as an
        // empty field instead of "Not Available".
        strCIN= Utility.getInstance().getLoginData(getContext()).getUserlogid();

        rvProfile.setOnClickListener(this);
        rlChangePassword.setOnClickListener(this);
        rlChangeMpin.setOnClickListener(this);

        tvName.setText(Emptycheck(Utility.getInstance().getLoginData(getContext()).getUsernm()));
        tvEmailId.setText(Emptycheck(Utility.getInstance().getLoginData(getContext()).getUserEmailId()));
        tvCIN.setText(strCIN);
        tvFirmName.setText(Emptycheck(Utility.getInstance().getLoginData(getContext()).getFirmName()));
        tvGSTNo.setText(Emptycheck(Utility.getInstance().getLoginData(getContext()).getGSTNO()));
        tvMobileNo.setText(Emptycheck(Utility.getInstance().getLoginData(getContext()).getMonileNo()));
        tvHomeBranch.setText(Emptycheck(Utility.getInstance().getLoginData(getContext()).getBranchnm()));

        tvExctName.setText(Emptycheck(Utility.getInstance().getLoginData(getContext()).getExName()));
        tvExctNumber.setText(Emptycheck(Utility.getInstance().getLoginData(getContext()).getExMobile()));
        tvExctHead.setText(Emptycheck(Utility.getInstance().getLoginData(getContext()).getExHead()));
        tvExctHeadNumber.setText(Emptycheck(Utility.getInstance().getLoginData(getContext()).getExHeadMobile()));

        // A number becomes a red, underlined, tappable link only when it is non-blank after
        // trimming; otherwise it gets no click listener, so the dial branch in onClick can never
        // run with "Not Available" as the number.
        if(!Utility.getInstance().getLoginData(getContext()).getExMobile().trim().equalsIgnoreCase("")){
            tvExctNumber.setPaintFlags(tvExctNumber.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            tvExctNumber.setTextColor(getContext().getResources().getColor(R.color.colorRed));
            tvExctNumber.setOnClickListener(this);
        }

        if(!Utility.getInstance().getLoginData(getContext()).getExHeadMobile().trim().equalsIgnoreCase("")){
            tvExctHeadNumber.setPaintFlags(tvExctHeadNumber.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            tvExctHeadNumber.setTextColor(getContext().getResources().getColor(R.color.colorRed));
            tvExctHeadNumber.setOnClickListener(this);
        }

        // The picture is stored as a Base64 string under the key "dp", and an empty string means
        // none was saved, so the layout's default image stays; if decoding throws, the error is
        // logged and the image is left as it is.
        sp = getContext().getSharedPreferences("profilePicture", Context.MODE_PRIVATE);
        try{
            if(!sp.getString("dp","").equals("")) {
                byte[] decode1 = Base64.decode(sp.getString("dp", ""), Base64.DEFAULT);
                Bitmap bmp = BitmapFactory.decodeByteArray(decode1, 0, decode1.length);
                imgProfile.setImageBitmap(bmp);
            }
        }catch(Exception e){
            Log.e("showView: ","Error while getting profile image" );
        }
    }

    /**
     * Replaces blank or whitespace-only values with "Not Available" and returns all other values
     * untouched, including their spaces; for example "  " trims to "" and becomes "Not Available",
     * while " A " comes back as " A ".
     */
    public String Emptycheck(String str){

        Log.d("Emptycheck: ",str );
        String strPeoperty = str;
        if(str.trim().equalsIgnoreCase("")){
            strPeoperty="Not Available";
        }
        return strPeoperty;
    }

    @Override
    public void onClick(View view) {
        // Views are matched by reference against the fields bound in showView, so only views
        // registered there with this listener can reach a branch.
        if (view==rvProfile){
            selectImage();
        }else if (view==rlChangePassword){

            validateCIN();

        }else if (view==rlChangeMpin){

            // Opens the MPIN screen with an empty LoginResponse and the CallFrom value "LeftMenu".
            Intent in=new Intent(getContext(), SetMpinActivity.class);
            in.putExtra("LoginResponse","");
            in.putExtra("CallFrom","LeftMenu");
            startActivity(in);

        }else if (view==tvExctNumber){

            // ACTION_DIAL opens the dialer with the number filled in from the shown text but does
            // not place the call, so no call permission is needed.
            Intent callIntent = new Intent(Intent.ACTION_DIAL);
            callIntent.setData(Uri.parse("tel:" + tvExctNumber.getText()));
            startActivity(callIntent);

        }else if(view==tvExctHeadNumber){

            Intent callIntent = new Intent(Intent.ACTION_DIAL);
            callIntent.setData(Uri.parse("tel:" + tvExctHeadNumber.getText()));
            startActivity(callIntent);

        }
    }

    private void validateCIN() {

        // The endpoint is the base API address joined to the ValidateCIN path, both read from the
        // stored initial API data.
        String strValidateCINURL= Utility.getInstance().getInitialAPIData(getContext()).getBaseApi()+ Utility.getInstance().getInitialAPIData(getContext()).getValidateCIN();

        HashMap<String,String> mapValidateCIN=new HashMap<String,String>();
        mapValidateCIN.put("CIN", strCIN);
        mapValidateCIN.put("Category", "Party");
        mapValidateCIN.put("ClientSecret", "YOUR_CLIENT_SECRET");

        // The tag "ValidateCIN" is the one volleyResponse checks for, and this fragment is passed
        // as the callback that receives the reply.
        VConnectivity.getInstance().postVolleyDataStringObject(getContext(), "ValidateCIN", strValidateCINURL,mapValidateCIN,this,null,null,0);

    }

    @Override
    public void volleyResponse(String response, String tag) {

        // Replies with any other tag are ignored.
        if(tag.equalsIgnoreCase("ValidateCIN")){


            JSONArray jArry = null;
            JSONObject o = null;
            try {
                jArry = new JSONArray(response);

                // The reply is expected to be a JSON array whose first element is the result
                // object; an empty array throws here and leaves o null, which leads to the generic
                // error toast below.
                o = (JSONObject) jArry.get(0);


            } catch (Exception e) {
                e.printStackTrace();
            }


            // o stays null when the response could not be parsed as a JSON array or the array is
            // empty.
            if(jArry!=null && o!=null) {

                if(tag.equalsIgnoreCase("ValidateCIN")){

                    // The OTP screen opens only when result is true and message is empty; if
                    // result is true and a message is present, the message is shown as a toast
                    // instead.
                    if (o.optBoolean("result")) {

                        if(o.optString("message","").length()==0) {

                            // The first element of "data" provides the email and mobile number for
                            // the OTP screen, and a missing key becomes an empty extra.
                            JSONArray dataArray = o.optJSONArray("data");
                            JSONObject dataObject = dataArray.optJSONObject(0);

                            Intent in = new Intent(getContext(), OtpActivity.class);
                            in.putExtra("EmailID", dataObject.optString("email", ""));
                            in.putExtra("MobileNo", dataObject.optString("mobile", ""));
                            in.putExtra("From", "LeftMenu");
                            in.putExtra("Header", "");
                            in.putExtra("CIN", strCIN);
                            startActivity(in);

                        }else{
                            Toast.makeText(getContext(),""+o.optString("message"),Toast.LENGTH_SHORT).show();
                        }

                    }else{
                        Toast.makeText(getContext(), ""+o.optString("message"), Toast.LENGTH_SHORT).show();
                    }


                }

            }else{

                Toast.makeText(getContext(),"OOPS Something went wrong.... Please try again",Toast.LENGTH_SHORT).show();

            }
        }

    }

    @Override
    public void errorResponse(String error, String tag) {

        // Every network error, whatever its tag, shows the same generic toast.
        Toast.makeText(getContext(),"OOPS Something went wrong.... Please try again",Toast.LENGTH_SHORT).show();

    }

    /**
     * Options are matched by their label text, so renaming an entry in items also means changing
     * the comparisons below; if a permission check returns false, nothing is launched from here.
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
                    if (Utility.getInstance().CheckCameraPerm(getContext(), "camera"))
                        cameraIntent();
                } else if (items[item].equals("Choose from Library")) {
                    if (Utility.getInstance().CheckStoragePerm(getContext(), "storage"))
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
        // The chooser wraps GET_CONTENT for any image type, and the result comes back to
        // onActivityResult with SELECT_FILE.
        startActivityForResult(Intent.createChooser(intent, "Select File"), SELECT_FILE);
    }

    private void cameraIntent() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // No output URI is given, so the camera app returns only a small thumbnail in the "data"
        // extra, which onCaptureImageResult reads.
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so the picture currently shown stays in place.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == SELECT_FILE) {
                onSelectFromGalleryResult(data);
            }
            else if (requestCode == REQUEST_CAMERA) {
                onCaptureImageResult(data);
            }
        }
    }

    private void onSelectFromGalleryResult(Intent data)
    {
        if (data != null) {
            try {
                bm = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), data.getData());
                // Forced to 200x200 without keeping the aspect ratio; PNG is lossless, so the
                // quality value of 100 has no effect on it.
                bm = Bitmap.createScaledBitmap(bm, 200, 200, false);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
                byte[] b = baos.toByteArray();
                String encodedImage = Base64.encodeToString(b, Base64.DEFAULT);
                imgProfile.setImageBitmap(bm);
                Profileconfirmation(encodedImage);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Unlike the gallery path, the thumbnail is not rescaled and is encoded as JPEG at quality
     * 100.
     */
    private void onCaptureImageResult(Intent data)
    {
        bm = (Bitmap) data.getExtras().get("data");
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] b = baos.toByteArray();
        String encodedImage = Base64.encodeToString(b, Base64.DEFAULT);
        imgProfile.setImageBitmap(bm);
        Profileconfirmation(encodedImage);
    }
    /**
     * The chosen image is already on screen when this dialog appears; Yes stores it and also
     * copies it to the host activity's profile_image view, while No puts back the saved picture.
     */
    public void Profileconfirmation(final String encodedImage)
    {
        final androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getContext());
        builder.setMessage("Are you sure, You want to change Profile image?");

        builder.setPositiveButton("yes", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                sp.edit().clear();
                // commit writes synchronously, so the getString on the next lines reads the new
                // value.
                sp.edit().putString("dp",encodedImage).commit();
                CircleImageView img = (CircleImageView) getActivity().findViewById(R.id.profile_image);
                byte[] decode1 = Base64.decode(sp.getString("dp",""), Base64.DEFAULT);
                Bitmap bmp = BitmapFactory.decodeByteArray(decode1, 0, decode1.length);
                img.setImageBitmap(bmp);
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                // When nothing has been saved, the empty string decodes to zero bytes,
                // decodeByteArray returns null, and the default user drawable is shown.
                byte[] decode1 = Base64.decode(sp.getString("dp", ""), Base64.DEFAULT);
                Bitmap bmp = BitmapFactory.decodeByteArray(decode1, 0, decode1.length);
                if(bmp!=null) {
                    imgProfile.setImageBitmap(bmp);
                }else{
                    imgProfile.setImageResource(R.drawable.user);
                }
            }
        });
        final androidx.appcompat.app.AlertDialog alertDialog = builder.create();
        alertDialog.show();
        // The dialog cannot be dismissed without a choice, so the preview is always either saved
        // with Yes or rolled back with No.
        alertDialog.setCancelable(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The screen name is reported to Firebase Analytics on every resume, not only on the first
        // display.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
        mFirebaseAnalytics.setCurrentScreen(getActivity(), "MY PROFILE SCREEN", null /* class override */);
    }
}
