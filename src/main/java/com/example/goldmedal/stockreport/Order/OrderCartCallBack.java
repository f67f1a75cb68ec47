package com.example.goldmedal.stockreport.Order;

public interface OrderCartCallBack {


     /**
      * Single callback taking an action name and its value, both as strings.
      */
     void OrderCartCallBack(String actionName, String value);

}
