/*
 * Describes one navigation menu entry by name, icon resource and whether it has children.
 */
package com.example.goldmedal.stockreport.model;

public class MenuModel {
    /**
     * The constructor does not set isGroup, so it stays false until a caller assigns the public
     * field.
     */
    public boolean isGroup;
    public String menuName;
    /**
     * icon is an Integer, and the int passed to the constructor is autoboxed, so it is never null
     * after construction.
     */
    public Integer icon;


    public boolean hasChildren;


    private boolean isSelected;

    public MenuModel(String menuName, int icon, boolean hasChildren) {
        this.menuName = menuName;
        this.icon = icon;
        this.hasChildren = hasChildren;
    }
}
