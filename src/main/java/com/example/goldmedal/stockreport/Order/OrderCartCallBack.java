package com.example.goldmedal.stockreport.Order;

public interface OrderCartCallBack {


     /**
      * Single callback taking a message and a tag, both as strings.
      */
     void OrderCartCallBack(String msg, String Tag);

}
