/*
 * Feeds a two-level menu to an ExpandableListView. Group rows come from the header list, and each
 * group's children come from the map, looked up with the group's MenuModel as the key. Rows are
 * inflated once and then reused through convertView, so each bind sets the background and icons
 * again in every branch. One group can be highlighted by its position, and setting it refreshes
 * the list. Some styling is tied to fixed group and child positions, so reordering the header list
 * changes which rows get it.
 */
package com.example.goldmedal.stockreport.AdapterLeftMenu;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.goldmedal.stockreport.R;
import com.example.goldmedal.stockreport.model.MenuModel;

import java.util.HashMap;
import java.util.List;

public class ExpandableListAdapter extends BaseExpandableListAdapter{

    private Context context;
    /**
     * The order of this list defines every group position used here, including the fixed positions
     * checked in getChildView and getGroupView.
     */
    private List<MenuModel> listDataHeader; // header titles
    // child data in format of header title, child title
    private HashMap<MenuModel, List<MenuModel>> listDataChild;

    /**
     * Each getGroupView call overwrites this field, so it only refers to the container of the
     * group row bound most recently.
     */
    private RelativeLayout rvContainer;
    /**
     * -1 means no group is highlighted, because group positions start at 0.
     */
    private int highlightMenuParent = -1;


    public ExpandableListAdapter(Context context, List<MenuModel> listDataHeader,
                                 HashMap<MenuModel, List<MenuModel>> listChildData) {
        this.context = context;
        this.listDataHeader = listDataHeader;
        this.listDataChild = listChildData;
    }


    public int getHighlightMenuParent(){
        return this.highlightMenuParent;
    }

    /**
     * Takes a group position, not a menu id. notifyDataSetChanged makes the list rebind its rows,
     * which clears the old highlight and draws the new one.
     */
    public void setHighlightMenuParent(int id){
        this.highlightMenuParent = id;

        notifyDataSetChanged();
    }



    @Override
    public MenuModel getChild(int groupPosition, int childPosititon) {
        // A header with no entry in the map makes the map lookup return null, and this chained get
        // then throws NullPointerException. getChildrenCount reports 0 children for that case.
        return this.listDataChild.get(this.listDataHeader.get(groupPosition))
                .get(childPosititon);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        final String childText = getChild(groupPosition, childPosition).menuName;

        // Inflating with a null parent means the root's layout_ attributes in the XML are not
        // applied.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.list_group_child, null);
        }

        TextView txtListChild = (TextView) convertView
                .findViewById(R.id.lblListItem);

        txtListChild.setText(childText);

        LinearLayout llHeader = (LinearLayout) convertView
                .findViewById(R.id.llMenuChild);

        // Child 1 of group 10 and child 7 of group 3 get a grey background. Every other row is set
        // to white, which also clears grey left on a recycled view.
        if(groupPosition==10 && childPosition ==1)
        {
            llHeader.setBackgroundColor(0xFFCCCCCC);
        }
        else if(groupPosition==3 && childPosition ==7)
        {
            llHeader.setBackgroundColor(0xFFCCCCCC);
        }
        else
        {
            llHeader.setBackgroundColor(Color.WHITE);
        }

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {


        // A group whose header key is missing from the map, or is mapped to null, counts as having
        // no children.
        if(this.listDataChild.get(this.listDataHeader.get(groupPosition))==null)
        {
            return 0;
        }
        else
        {
            return this.listDataChild.get(this.listDataHeader.get(groupPosition))
                    .size();
        }

    }

    @Override
    public MenuModel getGroup(int groupPosition) {
        return this.listDataHeader.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this.listDataHeader.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        final String headerTitle = getGroup(groupPosition).menuName;
        // This Integer is unboxed when it is passed to setImageResource, so a MenuModel with a
        // null icon throws NullPointerException there.
        Integer menu_img = getGroup(groupPosition).icon;

        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.list_group_header, null);
        }

        LinearLayout llHeader = (LinearLayout) convertView
                .findViewById(R.id.llMenuHeader);



        TextView menucaption = (TextView) convertView.findViewById(R.id.menu_txt);
        menucaption.setText(String.valueOf(headerTitle));

        ImageView menuIcon = (ImageView) convertView.findViewById(R.id.menu_img);
        menuIcon.setImageResource((int)menu_img);

        rvContainer = (RelativeLayout) convertView.findViewById(R.id.menu_item_container);


        // Compares the stored highlight position with this row's position. With the default of -1,
        // every group is drawn white.
        if(getHighlightMenuParent() == groupPosition ) {
            rvContainer.setBackgroundColor(context.getResources().getColor(R.color.colorPrimaryDark));
        } else {
            rvContainer.setBackgroundColor(Color.WHITE);

        }

        //Declare the imageview to update indicator i.e. > in arrow
        ImageView indicatorImage = (ImageView) convertView.findViewById(R.id.indicator_img);

        // The arrow shows for positions 1 to 6 and 11 to 14. For example, position 8 falls in the
        // excluded range 7 to 10 and is hidden, while 12 is shown. INVISIBLE keeps the icon's
        // space in the layout.
        if ( groupPosition >= 1 && groupPosition <= 14 && !(groupPosition >= 7 && groupPosition <= 10)) {
            indicatorImage.setVisibility(View.VISIBLE);

        }
        else
        {
            indicatorImage.setVisibility(View.INVISIBLE);
        }


        // Position 12 gets a lock image instead of the arrow. The image is set again on every
        // bind, so a recycled row does not keep the lock.
        if(groupPosition==12)
        {
            indicatorImage.setImageResource(R.drawable.icon_lock);
        }
        else
        {
            indicatorImage.setImageResource(R.drawable.arrow_down);
        }


        return convertView;
    }


    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, so they change whenever the header or child lists are
        // reordered.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


}
